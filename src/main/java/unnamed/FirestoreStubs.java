package unnamed;

/**
 * The Firestore service's method descriptors, each built on first use and then shared.
 */
public final class FirestoreStubs {
    public static volatile RpcMethod executePipelineMethod;
}
