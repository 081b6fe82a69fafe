package unnamed;

/**
 * What the advertising-id service answers: the id, and whether the user limited ad tracking.
 */
public final class AdIdInfo {
    public final String id;
    public final boolean limitTracking;

    public AdIdInfo(String id, boolean limitTracking) {
        this.id = id;
        this.limitTracking = limitTracking;
    }
}
