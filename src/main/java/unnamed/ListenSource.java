package unnamed;

/**
 * Why a target is listened to.
 */
public enum ListenSource {
    LISTEN,
    EXISTENCE_FILTER_MISMATCH,
    LIMBO_RESOLUTION
}
