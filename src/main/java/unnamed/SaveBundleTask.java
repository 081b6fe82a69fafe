package unnamed;

import android.app.Application;

/**
 * A queued task: kind 9 saves a loaded bundle's metadata in the local store; the other form,
 * queued by an initialization, hands the application to its callback.
 */
public final class SaveBundleTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SaveBundleTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = null;
    }

    public SaveBundleTask(PurchasesSingleton owner, Application application, InitCallback callback) {
        this.kind = -1;
        this.first = owner;
        this.second = application;
        this.third = callback;
    }

    @Override
    public void run() {
        if (kind == 9) {
            ((EngineComponents) first).saveBundle((BundleMetadata) second);
            return;
        }
        ((InitCallback) third).onInitialized((Application) second);
    }
}
