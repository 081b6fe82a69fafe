package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The billing connection's state: the current client, the connection an earlier client left
 * open, the listener, the recorded failure and the reconnect backoff. Only the current client's
 * setup answers count (DispatchRunnable kind 3).
 */
public final class BillingStore {
    public final Context context;
    public final PlayBillingService service;
    public volatile BillingClientHolder currentClient;
    public ServiceConnection connection;
    public BillingEventListener listener;
    public volatile BillingFailure failure;
    public volatile boolean retryScheduled;
    public volatile long retryDelay = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BillingStore(Context context, PlayBillingService service, BillingEventListener listener) {
        this.context = context;
        this.service = service;
        this.listener = listener;
    }

    /** After a successful setup: no failure, and no earlier connection held. */
    public synchronized void resetState() {
        failure = null;
        connection = null;
    }

    public synchronized void setFailure(BillingFailure failure) {
        this.failure = failure;
    }

    /** Reconnects on the main looper after the delay. */
    public void scheduleRetry(long delayMs) {
        handler.postDelayed(this::reconnect, delayMs);
    }

    /**
     * Replaces the current client with a new one and connects it. The old client's connection is
     * kept until the new setup succeeds; a connection kept from before that is closed now. Clears
     * retryScheduled, so a later failure may schedule again.
     */
    public void reconnect() {
        BillingClientHolder client = new BillingClientHolder(context, this);
        ServiceConnection stale;
        synchronized (this) {
            retryScheduled = false;
            stale = connection;
            connection = currentClient != null ? currentClient.connection : null;
            currentClient = client;
        }
        if (stale != null) {
            stale.close();
        }
        client.connect();
    }
}
