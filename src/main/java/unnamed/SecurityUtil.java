package unnamed;

/**
 * The version of the signature checks.
 */
public final class SecurityUtil {
    public static final int version = 1;
}
