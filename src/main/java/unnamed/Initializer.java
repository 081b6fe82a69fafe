package unnamed;

import android.app.Application;

/**
 * Initializes something for the application and calls back when done.
 */
public interface Initializer {
    void initialize(Application application, InitCallback callback);
}
