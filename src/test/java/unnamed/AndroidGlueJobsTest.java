/*
 * Robolectric tests for the Android glue: DispatchRunnable kinds 4, 5, 23, 24 and 26,
 * PurchasesSingleton over sign-in preferences, its remote call through ServiceClient,
 * permission-result routing, and serial initialization. The real application comes from
 * RuntimeEnvironment, and the sign-in singletons are reset around every test so that instances and
 * stored preferences do not leak between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidGlueJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void endsViewTransitionThenCompletesFragmentTransition() {
        FrameLayout container = new FrameLayout(app);
        View child = new View(app);
        container.addView(child);
        // startViewTransition keeps the removed child attached to the container until the
        // transition ends, and the assertSame confirms this before the runnable runs.
        container.startViewTransition(child);
        container.removeView(child);
        assertSame(container, child.getParent());
        FragmentHolder fragment = new FragmentHolder();
        FragmentState state = new FragmentState();
        state.fragment = fragment;
        ViewTransitionHolder transition = new ViewTransitionHolder(state);
        fragment.pendingTransitions.add(transition);

        // Kind 4 is expected to end the view transition, which detaches the child, and to drop the
        // transition from its owning fragment's pending list.
        new DispatchRunnable(container, child, transition, 4).run();

        assertNull(child.getParent());
        assertTrue(fragment.pendingTransitions.isEmpty());
    }

    @Test
    public void asksPoppingSideOrReceiverForEnterTransitionCallback() {
        FragmentHolder receiver = new FragmentHolder();
        FragmentHolder argument = new FragmentHolder();
        FragmentState state = new FragmentState();
        // With popping set, the argument fragment is asked for its enter transition callback,
        // which gets the default policy, while the receiver's stays unset.
        state.popping = true;
        new DispatchRunnable(receiver, argument, state, 5).run();
        assertSame(TransitionRegistry.defaultPolicy, argument.transitionCallback.enterTransitionCallback);
        assertNull(receiver.transitionCallback.enterTransitionCallback);

        // Without popping, the receiver is asked instead.
        state.popping = false;
        new DispatchRunnable(receiver, new FragmentHolder(), state, 5).run();
        assertSame(TransitionRegistry.defaultPolicy, receiver.transitionCallback.enterTransitionCallback);
    }

    @Test
    public void dispatchesStateToSnapshotAndCreatesItemOnce() {
        ObserverStore store = new ObserverStore(new ObserverOptions("main"));
        ObserverContext context = new ObserverContext();
        ObserverHolder holder = new ObserverHolder(new ObserverState(store, context));
        ObserverSource source = new ObserverSource();
        ObserverItem a = new ObserverItem("a");
        ObserverItem b = new ObserverItem("b");
        source.observers().add(a);
        source.observers().add(b);
        context.state = "s1";

        // Kind 23 is expected to record the list's first and last observers in the store, create
        // the store's item, and pass the current state "s1" to observer a and to that item.
        new DispatchRunnable(holder, source, b, 23).run();
        Object item = store.item;
        assertSame(a, store.first);
        assertSame(b, store.last);
        assertEquals(Arrays.asList("s1"), a.states);
        assertEquals(Arrays.asList("s1"), ((ObserverItem) item).states);

        // An empty list keeps first and last; the item is reused.
        source.observers().clear();
        context.state = "s2";
        new DispatchRunnable(holder, source, new ObserverItem("c"), 23).run();
        assertSame(a, store.first);
        assertSame(b, store.last);
        assertSame(item, store.item);
        assertEquals(Arrays.asList("s1"), a.states);
        // Only the reused item sees "s2"; a is no longer in the list and keeps just "s1".
        assertEquals(Arrays.asList("s1", "s2"), ((ObserverItem) item).states);
    }

    @Test
    public void writesRequestToSinkWithOptions() {
        SyncSink sink = new SyncSink();
        Map first = new LinkedHashMap();
        first.put("a", 1);
        // Kind 24 writes the request's payload at its path with the given options; this first
        // write, without merge, stores {a=1}.
        new DispatchRunnable(new SyncRequest("users/1", first), sink, new SyncOptions(false), 24).run();
        Map second = new LinkedHashMap();
        second.put("b", 2);
        // A merge write of {b=2} onto {a=1} yields {a=1, b=2}, because SyncSink.write copies the
        // old map and then puts the new entries.
        new DispatchRunnable(new SyncRequest("users/1", second), sink, new SyncOptions(true), 24).run();
        Map expected = new LinkedHashMap();
        expected.put("a", 1);
        expected.put("b", 2);
        assertEquals(expected, sink.data.get("users/1"));
        // A write without merge replaces the merged map outright with {b=2}.
        new DispatchRunnable(new SyncRequest("users/1", second), sink, new SyncOptions(false), 24).run();
        assertEquals(second, sink.data.get("users/1"));
    }

    @Test
    public void removesOtherServicesThenClosesAll() {
        RegistryHolder registry = new RegistryHolder();
        ServiceEntry keep = new ServiceEntry("keep");
        ServiceEntry other = new ServiceEntry("other");
        registry.register("keep", keep);
        registry.register("other", other);
        // A null value under "missing" exercises closeAll's null check.
        registry.register("missing", null);
        ServiceStore store = new ServiceStore(registry);
        Transaction transaction = new Transaction();
        transaction.writer = store;
        ServiceConnection connection = new ServiceConnection();
        connection.closer = store;
        transaction.serviceConnection = connection;

        // Kind 26, with keep as the current entry, is expected to remove the other entries and
        // then close through the connection's closer. Other is already gone when closeAll runs, so
        // only keep is marked closed.
        new DispatchRunnable(new ServiceHolder(registry), transaction, keep, 26).run();
        assertSame(keep, registry.get("keep"));
        assertFalse(registry.entries.containsKey("other"));
        assertTrue(keep.closed);
        assertFalse(other.closed);

        // With no current entry every entry is removed.
        new DispatchRunnable(new ServiceHolder(registry), transaction, null, 26).run();
        assertFalse(registry.entries.containsKey("keep"));
    }

    /**
     * Runs both before and after each test, so every test starts with no cached singleton.
     */
    @Before
    @After
    public void resetSignIn() {
        PurchasesSingleton.instance = null;
        SignInStorage.instance = null;
    }

    /**
     * Seeds the preferences file that SignInStorage.prepare opens, with a default account "me" and
     * its options JSON under keyFor's "googleSignInOptions:me" key.
     */
    private SharedPreferences signIn(String options) {
        SharedPreferences prefs = app.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
        prefs.edit().putString("defaultGoogleSignInAccount", "me").putString(SignInStorage.keyFor("googleSignInOptions", "me"), options).commit();
        return prefs;
    }

    @Test
    public void getInstanceIsOneInstanceOverTheApplicationContext() {
        signIn("{\"scopes\":[\"email\"]}");
        // A ContextWrapper and the application itself must give the same instance, and its storage
        // must hold the application context.
        PurchasesSingleton singleton = PurchasesSingleton.getInstance(new ContextWrapper(app));
        assertSame(singleton, PurchasesSingleton.getInstance(app));
        SignInStorage storage = (SignInStorage) singleton.delegate;
        assertSame(app, storage.context);
        assertEquals("me", storage.getString("defaultGoogleSignInAccount"));
    }

    @Test
    public void getInstanceIgnoresCorruptStoredOptions() {
        // Malformed stored options must not make getInstance fail.
        signIn("{not json");
        assertNotNull(PurchasesSingleton.getInstance(app));
    }

    @Test
    public void clearAllRemovesEveryKey() {
        SharedPreferences prefs = signIn("{\"scopes\":[]}");
        // After clearAll the preferences file must hold no keys at all.
        PurchasesSingleton.getInstance(app).clearAll();
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void acceptSendsParamsAndCallbackToRemoteService() throws Exception {
        TaskCompletionSource source = new TaskCompletionSource();
        // The stub service's answer reaches the task through ResultCallbackStub as status 0, so
        // the task's result is the answered string.
        new PurchasesSingleton(new RequestParams("sync", 3)).accept(new ServiceClient(new RemotePlayService()), source);
        assertEquals("call 4: sync v3", source.getTask().getResult());

        TaskCompletionSource failed = new TaskCompletionSource();
        // With null params the service answers a nonzero status, which ResultCallbackStub turns
        // into an exception whose message contains "status 8".
        new PurchasesSingleton((Object) null).accept(new ServiceClient(new RemotePlayService()), failed);
        assertTrue(failed.getTask().getException().getMessage().contains("status 8"));
    }

    @Test
    public void permissionResultGoesToOldestRequestOrOnlyWarns() {
        FragmentManagerBase manager = new FragmentManagerBase();
        BaseFragment first = new BaseFragment("f1");
        BaseFragment second = new BaseFragment("f2");
        manager.addFragment(first);
        manager.addFragment(second);
        manager.requestPermissions(first, 7);
        manager.requestPermissions(second, 8);
        PurchasesSingleton singleton = new PurchasesSingleton(manager);
        Map result = new LinkedHashMap();
        result.put("camera", true);
        result.put("mic", false);

        // The first result goes to the oldest request, f1's code 7, with granted mapped to 0 and
        // denied to -1. f2's request waits for the next result.
        singleton.handlePermissionResult(result);
        Map expected = new LinkedHashMap();
        expected.put("camera", 0);
        expected.put("mic", -1);
        assertEquals(expected, first.permissionResults.get(7));
        assertTrue(second.permissionResults.isEmpty());
        singleton.handlePermissionResult(result);
        assertEquals(expected, second.permissionResults.get(8));

        // An unknown fragment and then no request at all are only warned about.
        manager.requestPermissions(new BaseFragment("gone"), 9);
        // The first call finds a request for a fragment that was never added. The second finds no
        // request left, and each call only logs a warning.
        singleton.handlePermissionResult(result);
        singleton.handlePermissionResult(result);
        List<String> warnings = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FragmentManager")) {
            warnings.add(item.msg);
        }
        assertTrue(warnings.contains("Permission request result delivered for unknown Fragment gone"));
        assertTrue(warnings.contains("No permissions were requested for " + singleton));
    }

    @Test
    public void initializeRunsTasksInOrderThenCallsBack() throws Exception {
        // Three pool threads could run callbacks in parallel; the serial executor must keep them
        // to one at a time and in order.
        ExecutorService pool = Executors.newFixedThreadPool(3);
        List calls = new ArrayList();
        List apps = new ArrayList();
        AtomicInteger running = new AtomicInteger();
        AtomicInteger most = new AtomicInteger();
        SerialExecutor serial = new SerialExecutor(pool);
        PurchasesSingleton singleton = new PurchasesSingleton(serial);
        for (int i = 0; i < 20; i++) {
            int n = i;
            // Each callback records the highest count of callbacks running at once, and yields to
            // give any overlap a chance to appear.
            singleton.initialize(app, application -> {
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                // The lock makes the list appends visible to the test thread, whichever pool
                // thread runs the callback.
                synchronized (calls) {
                    calls.add(n);
                    apps.add(application);
                }
                Thread.yield();
                running.decrementAndGet();
            });
        }
        CountDownLatch done = new CountDownLatch(1);
        // Enqueued last, the latch task runs only after all twenty callbacks, because the queue is
        // first in, first out.
        SerialExecutor.enqueue(serial, done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        pool.shutdown();
        List expected = new ArrayList();
        for (int i = 0; i < 20; i++) {
            expected.add(i);
        }
        assertEquals(expected, calls);
        assertEquals(Collections.nCopies(20, app), apps);
        // A peak of 1 shows that no two callbacks ever overlapped.
        assertEquals(1, most.get());
    }
}
