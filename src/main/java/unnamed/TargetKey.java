package unnamed;

/**
 * The signed-in user that the sync engine files pending write callbacks under, equal by user id.
 */
public final class TargetKey {
    public final String uid;

    public TargetKey(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TargetKey && ((TargetKey) other).uid.equals(uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }
}
