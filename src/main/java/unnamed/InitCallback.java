package unnamed;

import android.app.Application;

/**
 * Told when an initialization for the application has run.
 */
public interface InitCallback {
    void onInitialized(Application application);
}
