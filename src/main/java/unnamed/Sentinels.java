package unnamed;

/**
 * Shared marker values.
 */
public final class Sentinels {
    public static final NullMarker NULL = new NullMarker("NULL");
}
