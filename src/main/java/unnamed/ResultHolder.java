package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the Handler on the main (platform) thread, where method-call results must be answered.
 */
public final class ResultHolder {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
