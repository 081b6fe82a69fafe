package unnamed;

import android.content.Context;

/**
 * Holds the Context that handlers are built for.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
