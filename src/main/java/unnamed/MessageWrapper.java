package unnamed;

import android.os.Bundle;

/**
 * A received remote message: the extras the message arrived with.
 */
public final class MessageWrapper {
    public final Bundle data;

    public MessageWrapper(Bundle data) {
        this.data = data;
    }
}
