package unnamed;

/**
 * A reference updated by compare-and-set. Null is stored as Sentinels.NULL: get answers null
 * for it, and compareAndSet takes either form. compareAndSet sets update and answers true only
 * when the held value equals expect.
 */
public final class StateRef {
    private Object value;

    public StateRef(Object initial) {
        value = box(initial);
    }

    private static Object box(Object value) {
        return value == null ? Sentinels.NULL : value;
    }

    public synchronized Object get() {
        return value == Sentinels.NULL ? null : value;
    }

    public synchronized boolean compareAndSet(Object expect, Object update) {
        if (!value.equals(box(expect))) {
            return false;
        }
        value = box(update);
        return true;
    }
}
