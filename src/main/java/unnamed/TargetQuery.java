package unnamed;

/**
 * A query on a target, equal to any query on the same path.
 */
public final class TargetQuery {
    public final String path;

    public TargetQuery(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TargetQuery && ((TargetQuery) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
