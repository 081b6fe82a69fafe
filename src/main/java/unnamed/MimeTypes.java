package unnamed;

/**
 * Checks on MIME types.
 */
public final class MimeTypes {
    /** True when the top-level type (before the '/') is "image". */
    public static boolean isImage(String mimeType) {
        int slash = mimeType.indexOf('/');
        return slash > 0 && mimeType.substring(0, slash).equals("image");
    }
}
