package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * The sync engine's state: each query's view, the queries on each target id, and the limbo
 * resolutions by target id.
 */
public final class SyncState {
    public final HashMap<TargetQuery, QueryView> viewsByQuery = new HashMap<>();
    public final HashMap<Integer, List<TargetQuery>> queriesByTarget = new HashMap<>();
    public final HashMap<Integer, LimboResolution> limboByTarget = new HashMap<>();
}
