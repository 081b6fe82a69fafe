package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes maps, lists, strings, numbers, booleans and null to out as JSON through Gson's
 * JsonWriter. A value it cannot write (another type, or NaN or an infinity when not lenient)
 * stops it with an IOException.
 */
public final class JsonStreamWriter {
    public final Writer out;
    private final JsonWriter json;

    @SuppressWarnings("deprecation")
    public JsonStreamWriter(Writer out, String indent, boolean lenient, boolean serializeNulls, boolean htmlSafe) {
        this.out = out;
        json = new JsonWriter(out);
        json.setIndent(indent == null ? "" : indent);
        json.setLenient(lenient);
        json.setSerializeNulls(serializeNulls);
        json.setHtmlSafe(htmlSafe);
    }

    public void writeValue(Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.name(String.valueOf(entry.getKey()));
                writeValue(entry.getValue());
            }
            json.endObject();
        } else if (value instanceof Iterable) {
            json.beginArray();
            for (Object item : (Iterable<?>) value) {
                writeValue(item);
            }
            json.endArray();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Number) {
            try {
                json.value((Number) value);
            } catch (IllegalArgumentException e) {
                throw new IOException(e.getMessage(), e);
            }
        } else {
            throw new IOException("Cannot write " + value.getClass().getName() + " as JSON");
        }
    }

    /** Flushes what was written to out. */
    public void finish() throws IOException {
        json.flush();
    }
}
