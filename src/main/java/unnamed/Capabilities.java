package unnamed;

/**
 * Packs what a renderer supports of a format into one int: bits 0-2 the format support (0
 * unsupported type, 1 unsupported subtype, 4 handled), bits 3-4 adaptive support, bit 5
 * tunneling, bits 6-7 hardware acceleration.
 */
public final class Capabilities {
    public static int create(int format, int adaptive, int tunneling, int hardwareAcceleration) {
        return (format & 7) | (adaptive & 3) << 3 | (tunneling & 1) << 5 | (hardwareAcceleration & 3) << 6;
    }
}
