/*
 * observers() returns the owned list itself, so callers register by adding to it.
 */
package unnamed;

/**
 * Where observers register.
 */
public final class ObserverSource {
    private final ObserverList observers = new ObserverList();

    public ObserverList observers() {
        return observers;
    }
}
