package unnamed;

/**
 * How values are written as JSON: the indent ("" for compact), lenient (NaN and infinities
 * allowed), serializeNulls (object members with null values kept) and htmlSafe (HTML
 * characters escaped).
 */
public final class JsonFormat {
    public final String indent;
    public final boolean lenient;
    public final boolean serializeNulls;
    public final boolean htmlSafe;

    public JsonFormat(String indent, boolean lenient, boolean serializeNulls, boolean htmlSafe) {
        this.indent = indent;
        this.lenient = lenient;
        this.serializeNulls = serializeNulls;
        this.htmlSafe = htmlSafe;
    }
}
