package unnamed;

/**
 * Gives the sync engine's current state.
 */
public interface SyncHost {
    SyncState state();
}
