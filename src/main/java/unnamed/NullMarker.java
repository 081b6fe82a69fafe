package unnamed;

/**
 * A named marker stored in place of null where null cannot be stored.
 */
public final class NullMarker {
    public final String name;

    public NullMarker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
