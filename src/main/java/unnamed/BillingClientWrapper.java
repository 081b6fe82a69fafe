package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Runs purchase queries over a BillingStore's connection: it keeps a cache of owned purchases by
 * product id, the purchase requests waiting on the connection, the executor queries run on and
 * the last status hint. Requests may be added from any thread; prepare() makes them pending.
 */
public final class BillingClientWrapper {
    public final BillingStore store;
    public final ValueRef cache = new ValueRef();
    public final Executor executor;
    public volatile ConnectionHint status;
    private final ConcurrentLinkedQueue<PendingRequest> queued = new ConcurrentLinkedQueue<>();
    private final ArrayList<PendingRequest> pending = new ArrayList<>();

    public BillingClientWrapper(BillingStore store, Executor executor) {
        this.store = store;
        this.executor = executor;
    }

    public void add(PendingRequest request) {
        queued.add(request);
    }

    /** Moves the requests added since the last call into the pending list. */
    public synchronized void prepare() {
        PendingRequest request;
        while ((request = queued.poll()) != null) {
            pending.add(request);
        }
    }

    /** A copy, so callers may fail requests while going through it. */
    public synchronized List pendingRequests() {
        return new ArrayList<>(pending);
    }

    public synchronized void failRequest(PendingRequest request, PurchaseError error) {
        pending.remove(request);
        request.fail(error);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void updateStatus(ConnectionHint hint) {
        status = hint;
    }
}
