package unnamed;

/**
 * A named query's query: its limit type (FIRST or LAST) and, once the local store saved it, the
 * target data it was given.
 */
public final class BundledQuery {
    public final String limitType;
    public QueryTargetData targetData;

    public BundledQuery(String limitType) {
        this.limitType = limitType;
    }
}
