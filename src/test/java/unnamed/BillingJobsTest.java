/*
 * Exercises the billing connection logic under Robolectric. Setup answers are fed to a
 * BillingStore through DispatchRunnable kind 3. The tests check the failure the store records, the
 * lines it logs under the "Purchases" tag, the retry backoff driven by the paused main looper, and
 * the errors handed to a BillingEventListener. Further tests cover the kind 28 connection path,
 * advertising ID lookup, log forwarding, failing pending requests, purchase refresh, product
 * validation and pending purchase lookup, each through a PurchasesSingleton built around a
 * different delegate. Each test gets fresh fields: the application, a PlayBillingService whose
 * codes the tests set, and a store wired to both.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PlayBillingService service = new PlayBillingService();
    /**
     * Each error the listener reports is added as a two-element list of the error and its details
     * map, so one assertEquals can compare the whole sequence.
     */
    private final List<Object> errors = new ArrayList<>();
    /**
     * The store shares the service with the tests, so setting setupCode or featureCode there
     * changes what later reconnects and feature checks answer.
     */
    private final BillingStore store = new BillingStore(app, service,
            new BillingEventListener(new BillingClientInfo(app), (e, m) -> errors.add(List.of(e, m))));

    /**
     * Joins, one per line, the messages logged under "Purchases" at the given priority; entries
     * build up through a test, so a contains check also sees lines logged earlier.
     */
    private static String logs(int type) {
        return ShadowLog.getLogsForTag("Purchases").stream().filter(i -> i.type == type)
                .map(i -> i.msg).collect(Collectors.joining("\n"));
    }

    /**
     * Advances the paused main looper by the given time, running every task whose delay has
     * passed; this is how scheduled reconnects fire in these tests.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Registers a package with the shadow package manager so its versionName can appear in the
     * listener's error details.
     */
    private void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Delivers a setup result as if the billing client had answered, through dispatch kind 3; the
     * holder may be null, which the tests use when no particular client answers.
     */
    private static void answerSetup(BillingClientHolder holder, BillingStore store, int code, String message) {
        new DispatchRunnable(holder, store, new BillingResult(code, message), 3).run();
    }

    @Test
    public void recordsFailuresAndOnlyWarnsOnOtherCodes() {
        BillingClientHolder holder = new BillingClientHolder(app, store);
        // The holder is made current before it answers, as a reconnect would do.
        store.currentClient = holder;
        answerSetup(holder, store, 3, "unavailable");
        assertEquals(BillingFailureType.PurchaseNotAllowedError, store.failure.type);
        assertEquals("Billing is not available in this device. DebugMessage: unavailable. ErrorCode: BILLING_UNAVAILABLE.", store.failure.message);
        // Code -2 replaces the code 3 failure with StoreProblemError and also logs it at error
        // level, prefixed with the type name.
        answerSetup(null, store, -2, "Google Play In-app Billing API version is less than 3");
        assertEquals(BillingFailureType.StoreProblemError, store.failure.type);
        assertTrue(store.failure.message.startsWith("Billing is not available in this device. Make sure there's an account"));
        assertTrue(logs(Log.ERROR).contains("StoreProblemError: Billing is not available"));
        // Neither failure code schedules a reconnect.
        assertFalse(store.retryScheduled);

        // This store has no listener; none of codes 7, 8, 4, 5 and 0 records a failure or a retry,
        // and three "unexpected answer" warnings are expected among them.
        BillingStore other = new BillingStore(app, service, null);
        for (int code : new int[] {7, 8, 4, 5, 0}) {
            answerSetup(null, other, code, "m");
        }
        assertFalse(other.retryScheduled);
        assertNull(other.failure);
        assertEquals(3, logs(Log.WARN).split("unexpected answer").length - 1);
        // At level ERROR the warning for code 7 is dropped while the error for code 3 is still
        // logged; finally puts the level back to INFO for later tests.
        LogConfig.level = LogLevel.ERROR;
        try {
            answerSetup(null, other, 7, "quiet");
            answerSetup(null, other, 3, "loud");
        } finally {
            LogConfig.level = LogLevel.INFO;
        }
        assertFalse(logs(Log.WARN).contains("quiet"));
        assertTrue(logs(Log.ERROR).contains("loud"));
    }

    @Test
    public void successClosesOldConnectionIgnoresStaleClientAndReportsFeature() {
        // The installed versions come back as the first two entries of the details map sent with
        // the feature error.
        install("com.android.vending", "41.2.21");
        install("com.google.android.gms", "24.47.35");
        store.listener = new BillingEventListener(new BillingClientInfo(app), (e, m) -> errors.add(List.of(e, m)));
        service.setupCode = 0;
        // A prior failure and a raised delay are set so the success below can be seen to clear the
        // failure and reset the delay to 1000 ms.
        store.setFailure(new BillingFailure(BillingFailureType.NetworkError, "earlier"));
        store.retryDelay = 8000L;
        store.reconnect();
        BillingClientHolder first = store.currentClient;
        store.reconnect();
        // The second reconnect leaves the store holding the connection that first made.
        assertSame(first.connection, store.connection);
        // Code 6 with no holder does schedule a retry (see the backoff test), so no retry here
        // shows the answer from first is ignored.
        answerSetup(first, store, 6, "stale");
        assertFalse(store.retryScheduled);
        // Running the posted tasks completes the setup that setupCode 0 answers: the old
        // connection is closed and dropped, the failure cleared and the delay reset.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.connection.closed);
        assertNull(store.connection);
        assertNull(store.failure);
        assertEquals(1000L, store.retryDelay);
        // Feature code -2 arrives as PRODUCT_DETAILS_NOT_SUPPORTED with both versions, the
        // response code and a fixed debug message, in that key order.
        Map<String, Object> expected = new LinkedHashMap<>();
        expected.put("play_store_version", "41.2.21");
        expected.put("play_services_version", "24.47.35");
        expected.put("billing_response_code", -2);
        expected.put("billing_debug_message", "Feature not supported.");
        assertEquals(List.of(List.of(BillingError.PRODUCT_DETAILS_NOT_SUPPORTED, expected)), errors);

        // A supported feature sends nothing; with no listener an unsupported one sends nothing
        // either, so errors keeps its single entry.
        service.featureCode = 0;
        answerSetup(store.currentClient, store, 0, "");
        store.listener = null;
        service.featureCode = -2;
        answerSetup(store.currentClient, store, 0, "");
        assertEquals(1, errors.size());
    }

    @Test
    public void retriesWithDoublingBackoffOneAtATime() {
        // With setupCode -1 every reconnect fails, so each retry schedules the next one.
        service.setupCode = -1;
        // Code 6 schedules a retry; the stored delay reads 2000 after it.
        answerSetup(null, store, 6, "error");
        assertTrue(store.retryScheduled);
        assertEquals(2000L, store.retryDelay);
        // A second error while a retry is pending only warns and leaves the delay as it was.
        answerSetup(null, store, 2, "again");
        assertEquals(2000L, store.retryDelay);
        assertTrue(logs(Log.WARN).contains("a reconnect is already scheduled"));
        assertNull(store.currentClient);
        // Nothing has reconnected after 999 ms, so the retry is not run at once.
        idle(999);
        assertNull(store.currentClient);
        // Each pass waits the current delay, sees a new client made by the retry, and finds the
        // delay doubled for the next one; it is capped at 900000 ms, since 512000 doubled would be
        // 1024000.
        for (long next : new long[] {4000, 8000, 16000, 32000, 64000, 128000, 256000, 512000, 900000, 900000}) {
            BillingClientHolder before = store.currentClient;
            idle(store.retryDelay);
            assertNotSame(before, store.currentClient);
            assertTrue(store.retryScheduled);
            assertEquals(next, store.retryDelay);
        }
    }

    @Test
    public void answersTheListenerOnceOnEveryPath() {
        BillingClientHolder holder = new BillingClientHolder(app, store);
        store.currentClient = holder;
        AtomicBoolean called = new AtomicBoolean();
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // Kind 28 starts connecting with a ResultCallback that completes source; the AtomicBoolean
        // is shared by both runs, and the second run's log shows it marks the connection as
        // answered.
        new DispatchRunnable(holder, called, new ResultCallback(source, 0), 28).run();
        assertEquals(Boolean.FALSE, source.getTask().getResult());
        new DispatchRunnable(holder, called, new ResultCallback(source, 0), 28).run();
        assertTrue(logs(Log.ERROR).contains("started connecting, but the connection was already answered"));
        // The posted setup answer then records PurchaseNotAllowedError on the store.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingFailureType.PurchaseNotAllowedError, store.failure.type);

        AtomicBoolean refused = new AtomicBoolean();
        TaskCompletionSource<Object> second = new TaskCompletionSource<>();
        // A holder with no Context cannot start connecting; its callback still gets false, and a
        // second run only logs that it was already answered.
        BillingClientHolder noContext = new BillingClientHolder(null, store);
        new DispatchRunnable(noContext, refused, new ResultCallback(second, 0), 28).run();
        assertEquals(Boolean.FALSE, second.getTask().getResult());
        new DispatchRunnable(noContext, refused, new ResultCallback(second, 0), 28).run();
        assertTrue(logs(Log.ERROR).contains("could not start connecting: Please provide a valid Context."));
        assertTrue(logs(Log.ERROR).contains("failed to connect, but the connection was already answered"));

        TaskCompletionSource<Object> third = new TaskCompletionSource<>();
        AtomicBoolean threw = new AtomicBoolean();
        // With no store each run throws a NullPointerException, which is rethrown to the caller,
        // yet the task ends with false and the throw is logged.
        for (int i = 0; i < 2; i++) {
            try {
                new DispatchRunnable(new BillingClientHolder(app, null), threw, new ResultCallback(third, 0), 28).run();
                fail();
            } catch (NullPointerException expectedRethrow) {
            }
        }
        assertEquals(Boolean.FALSE, third.getTask().getResult());
        assertTrue(logs(Log.ERROR).contains("threw while connecting"));
    }

    @Test
    public void advertisingIdAndItsFailures() {
        // With no answer set, the lookup logs that Play services are unavailable and returns null.
        assertNull(PurchasesSingleton.getAdvertisingId(app));
        assertTrue(logs(Log.ERROR).contains("Google Play services are not available"));
        // AdIdClient.answer sets what the next lookup gets: the ID comes back when the boolean is
        // false and null when it is true, and an IOException is logged with its cause.
        AdIdClient.answer(app, new AdIdInfo("ad-1", false));
        assertEquals("ad-1", PurchasesSingleton.getAdvertisingId(app));
        AdIdClient.answer(app, new AdIdInfo("ad-1", true));
        assertNull(PurchasesSingleton.getAdvertisingId(app));
        AdIdClient.answer(app, new AdIdInfo("00000000-0000-0000-0000-000000000000", false));
        assertNull(PurchasesSingleton.getAdvertisingId(app));
        assertTrue(logs(Log.WARN).contains("all zeros"));
        AdIdClient.answer(app, new IOException("down"));
        assertNull(PurchasesSingleton.getAdvertisingId(app));
        assertTrue(logs(Log.ERROR).contains("connection to Google Play services failed. Cause: java.io.IOException: down"));
    }

    @Test
    public void loggerForwardsLevelAndMessage() {
        List<Map> got = new ArrayList<>();
        // Wrapping a MapCallback makes PurchasesSingleton a logger that passes each call on as a
        // map with keys logLevel then message; error appends ". Throwable: " and the throwable
        // when one is given.
        PurchasesSingleton logger = new PurchasesSingleton((MapCallback) got::add);
        logger.debug("tag", "d");
        logger.info("tag", "i");
        logger.warning("tag", "w");
        logger.verbose("tag", "v");
        logger.error("e", null);
        logger.error("e", new IllegalStateException("bad"));
        assertEquals(List.of("logLevel", "message"), new ArrayList<>(got.get(0).keySet()));
        assertEquals("DEBUG:d|INFO:i|WARN:w|VERBOSE:v|ERROR:e|ERROR:e. Throwable: java.lang.IllegalStateException: bad",
                got.stream().map(m -> m.get("logLevel") + ":" + m.get("message")).collect(Collectors.joining("|")));
    }

    @Test
    public void dispatchToAllFailsQueuedAndPendingRequests() {
        // Runnable::run makes the wrapper run each submitted task at once on the calling thread.
        BillingClientWrapper wrapper = new BillingClientWrapper(store, Runnable::run);
        List<Object> failed = new ArrayList<>();
        // One request is added before prepare and one after; both get the same error and are
        // removed, so the pending list ends empty.
        wrapper.add(new PendingRequest(new Date(), failed::add));
        wrapper.prepare();
        wrapper.add(new PendingRequest(new Date(), failed::add));
        PurchaseError error = new PurchaseError(BillingFailureType.NetworkError, "offline");
        new PurchasesSingleton(wrapper).dispatchToAll(error);
        assertEquals(List.of(error, error), failed);
        assertTrue(wrapper.pendingRequests().isEmpty());
    }

    @Test
    public void refreshQueriesUnlessEveryGroupIsCached() {
        store.reconnect();
        shadowOf(Looper.getMainLooper()).idle();
        List<Boolean> locked = new ArrayList<>();
        // The array lets the executor lambda refer to the wrapper it is passed to, and it records
        // whether each task runs while holding that wrapper's lock.
        BillingClientWrapper[] box = new BillingClientWrapper[1];
        BillingClientWrapper wrapper = box[0] = new BillingClientWrapper(store, task -> {
            locked.add(Thread.holdsLock(box[0]));
            task.run();
        });
        PurchasesSingleton refresher = new PurchasesSingleton(wrapper);
        // With b cached, the group of a and b counts as cached, and an empty group list does
        // nothing, so no request fails; adding group c forces a query that fails with
        // PurchaseNotAllowedError.
        wrapper.cache.putAll(Map.of("b", "token-b"));
        List<Object> failed = new ArrayList<>();
        wrapper.add(new PendingRequest(new Date(), failed::add));
        refresher.refreshPurchases(List.of(new ProductGroup(List.of("a", "b"))));
        refresher.refreshPurchases(List.of());
        assertTrue(failed.isEmpty());
        refresher.refreshPurchases(List.of(new ProductGroup(List.of("a", "b")), new ProductGroup(List.of("c"))));
        assertEquals(BillingFailureType.PurchaseNotAllowedError, ((PurchaseError) failed.get(0)).type);
        wrapper.add(new PendingRequest(new Date(), failed::add));
        // An empty group is not treated as cached, so the second request fails too.
        refresher.refreshPurchases(List.of(new ProductGroup(List.of())));
        assertEquals(2, failed.size());
        // Four tasks reached the executor, none while the wrapper's lock was held.
        assertEquals(List.of(false, false, false, false), locked);
        assertEquals(ConnectionHint.NONE, wrapper.status);

        // Once setup succeeds and c is among the service's purchases, refreshing c adds its token
        // beside the cached b.
        service.setupCode = 0;
        service.purchases.put("c", "token-c");
        store.reconnect();
        shadowOf(Looper.getMainLooper()).idle();
        refresher.refreshPurchases(List.of(new ProductGroup(List.of("c"))));
        assertEquals(Map.of("b", "token-b", "c", "token-c"), wrapper.cache.snapshot().entries);
    }

    @Test
    public void validateProductsWantsOneType() {
        PurchasesSingleton validator = new PurchasesSingleton();
        ArrayList<ProductRequest> products = new ArrayList<>(List.of(new ProductRequest("a", "subs"), new ProductRequest("p", "play_pass_subs")));
        validator.validateProducts(products);
        products.clear();
        assertEquals(2, ((List) validator.delegate).size());
        products.add(new ProductRequest("i", "inapp"));
        products.add(new ProductRequest("s", "subs"));
        assertEquals("All products should be of the same product type.",
                assertThrows(IllegalArgumentException.class, () -> validator.validateProducts(products)).getMessage());
        assertEquals("Product list cannot be empty.",
                assertThrows(IllegalArgumentException.class, () -> validator.validateProducts(new ArrayList())).getMessage());
    }

    @Test
    public void pendingPurchaseIsTakenOnceInTime() {
        PendingPurchase pending = new PendingPurchase(new PendingRequest(new Date(1000L), null),
                PurchaseState.PURCHASE_INITIATED, new ProductGroup(List.of("a", "b")));
        PurchasesSingleton holder = new PurchasesSingleton(pending);
        assertNull(holder.takePendingPurchase(List.of("b", "a"), 999L));
        assertNull(holder.takePendingPurchase(List.of("b", "a"), null));
        assertNull(holder.takePendingPurchase(List.of("a"), 1000L));
        assertSame(pending, holder.takePendingPurchase(List.of("b", "a"), 1000L));
        assertNull(holder.takePendingPurchase(List.of("b", "a"), 1000L));
    }
}
