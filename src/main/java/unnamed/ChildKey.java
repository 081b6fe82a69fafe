package unnamed;

/**
 * The name of a child of a database node. Integer names sort first, by value, then the rest by
 * text, as the database orders keys.
 */
public final class ChildKey implements Comparable<ChildKey> {
    public static final ChildKey PRIORITY = new ChildKey(".priority");

    public final String name;

    public ChildKey(String name) {
        this.name = name;
    }

    private Integer number() {
        if (!name.matches("0|-?[1-9]\\d{0,9}")) {
            return null;
        }
        long value = Long.parseLong(name);
        return value == (int) value ? (int) value : null;
    }

    @Override
    public int compareTo(ChildKey other) {
        Integer mine = number();
        Integer theirs = other.number();
        if (mine != null && theirs != null) {
            return mine.compareTo(theirs);
        }
        if (mine != null || theirs != null) {
            return mine != null ? -1 : 1;
        }
        return name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChildKey && name.equals(((ChildKey) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
