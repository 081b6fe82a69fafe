package unnamed;

import android.content.Intent;

/**
 * Handles one intent handed to a background service.
 */
public interface IntentHandler {
    void handleIntent(Intent intent);
}
