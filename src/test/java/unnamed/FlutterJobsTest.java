package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestoreException;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.*;
import io.flutter.plugins.firebase.functions.FlutterFirebaseFunctionsPlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlutterJobsTest {
    /** Records answers to results and sinks. */
    static class Rec extends ArrayList<Object> implements MethodChannel.Result, EventChannel.EventSink, Result, VoidResult {
        public void success(Object v) { add(v); }
        public void success() { add("ok"); }
        public void error(Throwable t) { add(t); }
        /**
         * Errors with a code, message and details are flattened to "code/message/details", so
         * expected values stay plain strings.
         */
        public void error(String c, String m, Object d) { add(c + "/" + m + "/" + d); }
        public void endOfStream() { add("end"); }
    }

    /**
     * Runs the job synchronously, so any throwable that escapes it reaches the test.
     */
    static void run(Object t, Object a, Object b, int kind) { new DispatchRunnable(t, a, b, kind).run(); }

    static TaskCompletionSource<Object> source() { return new TaskCompletionSource<>(); }

    /**
     * The value or failure is posted to the main looper, so nothing is recorded before idle. An
     * Exception becomes an error with code "error" and its message, while an Error such as
     * LinkageError is thrown out of run itself.
     */
    @Test
    public void postsResultOrExceptionAsErrorErrorThrows() {
        var holder = new ResultHolder();
        var result = new Rec();
        run((ResultSupplier) () -> "v", holder, result, 0);
        run((ResultSupplier) () -> { throw new IOException("x"); }, holder, result, 0);
        assertTrue(result.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("v", "error/x/null"), result);
        assertThrows(LinkageError.class, () -> run((ResultSupplier) () -> { throw new LinkageError(); }, holder, result, 0));
    }

    /**
     * The source receives the callable's task result, the task's failure, an exception thrown by
     * the callable unchanged, or a non-Exception throwable wrapped in IllegalStateException with
     * that throwable as cause.
     */
    @Test
    public void forwardsOutcomeFailsOnThrow() {
        Executor d = Runnable::run;
        var io = new IOException();
        var error = new LinkageError();
        TaskCompletionSource<Object> ok = source(), failed = source(), thrown = source(), wrapped = source();
        run((CallableTask) () -> Tasks.forResult("r"), d, ok, 2);
        run((CallableTask) () -> Tasks.forException(io), d, failed, 2);
        run((CallableTask) () -> { throw io; }, d, thrown, 2);
        run((CallableTask) () -> { throw error; }, d, wrapped, 2);
        assertEquals("r", ok.getTask().getResult());
        assertSame(io, failed.getTask().getException());
        assertSame(io, thrown.getTask().getException());
        var e = (IllegalStateException) wrapped.getTask().getException();
        assertEquals("Unhandled throwable in callTask.", e.getMessage());
        assertSame(error, e.getCause());
    }

    /**
     * The handler sees the intent and the source completes with null; when the handler throws, the
     * exception leaves run, but the source is still completed with null.
     */
    @Test
    public void releasesSourceWhenHandlerThrows() {
        var seen = new ArrayList<Intent>();
        var intent = new Intent("x");
        TaskCompletionSource<Object> done = source(), failed = source();
        run((IntentHandler) seen::add, intent, done, 6);
        assertEquals(List.of(intent), seen);
        assertNull(done.getTask().getResult());
        assertThrows(IllegalStateException.class, () -> run((IntentHandler) i -> { throw new IllegalStateException(); }, intent, failed, 6));
        assertNull(failed.getTask().getResult());
    }

    /**
     * Nothing is sent while the read task is pending; once it completes, the sink gets eventType,
     * key and the read value in one map.
     */
    @Test
    public void sendsEventOnceValueRead() {
        var holder = new DatabaseHolder();
        var sink = new Rec();
        holder.sink = sink;
        var read = source();
        run(holder, read.getTask(), new DatabaseEvent("childAdded", "k1"), 7);
        assertTrue(sink.isEmpty());
        read.setResult(5L);
        assertEquals(List.of(Map.of("eventType", "childAdded", "key", "k1", "value", 5L)), sink);
    }

    @Test
    public void setsUserId() {
        var plugin = new FlutterFirebaseAnalyticsPlugin();
        var s = source();
        run(plugin, "user-7", s, 12);
        assertEquals("user-7", plugin.userId);
        assertTrue(s.getTask().isSuccessful());
    }

    /**
     * The call's arguments carry appName and options, and the answer returns appName under the key
     * name.
     */
    @Test
    public void initializesApp() {
        var options = Map.of("apiKey", "k");
        var s = source();
        run(new MessengerHolder(Map.of("appName", "a", "options", options)), s, new FlutterFirebaseCorePlugin(), 13);
        assertEquals(Map.of("name", "a", "options", options), s.getTask().getResult());
    }

    /**
     * Collection starts enabled on the plugin; the job turns it off and echoes the flag in the
     * answer.
     */
    @Test
    public void setsCollection() {
        var plugin = new FlutterFirebaseCrashlyticsPlugin();
        var s = source();
        run(new MessengerHolder(Map.of("enabled", false)), plugin, s, 14);
        assertEquals(Map.of("isCrashlyticsCollectionEnabled", false), s.getTask().getResult());
        assertFalse(plugin.collectionEnabled);
    }

    /**
     * The configuration is parsed as JSON, so the stored object exposes its keys.
     */
    @Test
    public void setsIndexConfiguration() {
        var app = new FirestorePigeonFirebaseApp();
        var result = new Rec();
        run(app, "{\"indexes\":[]}", result, 15);
        assertEquals(List.of("ok"), result);
        assertTrue(app.indexConfiguration.has("indexes"));
    }

    /**
     * The app already holds the document, and the job answers with its data.
     */
    @Test
    public void getsDocument() {
        var app = new FirestorePigeonFirebaseApp();
        app.documents.put("c/d", Map.of("x", 1));
        var result = new Rec();
        run(new DocumentReferenceRequest("c/d", null), app, result, 16);
        assertEquals(List.of(Map.of("x", 1)), result);
    }

    @Test
    public void enablesIndexAutoCreation() {
        var app = new FirestorePigeonFirebaseApp();
        var result = new Rec();
        run(app, PersistenceCacheIndexManagerRequest.ENABLE_INDEX_AUTO_CREATION, result, 17);
        assertEquals(List.of("ok"), result);
        assertTrue(app.indexAutoCreation);
    }

    /**
     * A write with data sets its document, so the app ends up holding exactly that one entry.
     */
    @Test
    public void commitsWriteBatch() {
        var app = new FirestorePigeonFirebaseApp();
        var result = new Rec();
        run(app, List.of(new DocumentReferenceRequest("c/d", Map.of("x", 2))), result, 18);
        assertEquals(List.of("ok"), result);
        assertEquals(Map.of("c/d", Map.of("x", 2)), app.documents);
    }

    /**
     * The registered function receives parameters 21, and its value 42 becomes the result.
     */
    @Test
    public void callsNamedFunction() {
        var plugin = new FlutterFirebaseFunctionsPlugin();
        plugin.functions.put("twice", x -> 2 * (Integer) x);
        var s = source();
        run(plugin, Map.of("functionName", "twice", "parameters", 21), s, 19);
        assertEquals(42, s.getTask().getResult());
    }

    @Test
    public void setsAutoInit() {
        var plugin = new FlutterFirebaseMessagingPlugin();
        var s = source();
        run(plugin, Map.of("enabled", true), s, 20);
        assertEquals(Map.of("isAutoInitEnabled", true), s.getTask().getResult());
        assertTrue(plugin.autoInitEnabled);
    }

    /**
     * The message extras are rebroadcast through the application, and the pending result's future
     * being done shows the job finished it.
     */
    @Test
    public void forwardsMessageAndFinishes() {
        var app = RuntimeEnvironment.getApplication();
        var pending = new BroadcastReceiver.PendingResult(0, null, null, 0, false, false, null, 0, 0);
        run(new MessageWrapper(new Intent().putExtra("body", "hi").getExtras()), app, pending, 21);
        assertEquals("hi", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("body"));
        assertTrue(shadowOf(pending).getFuture().isDone());
    }

    /**
     * A call made before a channel is attached is dropped, not queued; only the later call
     * arrives, as method name plus argument, "m2".
     */
    @Test
    public void invokesAttachedChannelOnly() {
        var holder = new ChannelHolder();
        var calls = new ArrayList<Object>();
        run(holder, "m", 1, 27);
        holder.channel = new MethodChannel((method, args) -> calls.add(method + args));
        run(holder, "m", 2, 27);
        assertEquals(List.of("m2"), calls);
    }

    /**
     * For the other kinds tried here, including a negative one, the map is sent as an event. With
     * an exception, the sink gets code firebase_firestore, the exception's message and its code as
     * details, and then end of stream.
     */
    @Test
    public void otherKindsSendSnapshotOrError() {
        var sink = new Rec();
        run(sink, null, Map.of("n", 1), 29);
        run(sink, null, Map.of("n", 2), -1);
        run(sink, new FirebaseFirestoreException("denied", FirestoreErrorCode.PERMISSION_DENIED), null, 99);
        assertEquals(List.of(Map.of("n", 1), Map.of("n", 2), "firebase_firestore/denied/PERMISSION_DENIED", "end"), sink);
    }

    /**
     * completeWith makes the token the source's result, and onError fails the source with an
     * exception carrying the given message.
     */
    @Test
    public void completesWithTokenOrError() {
        TaskCompletionSource<Object> token = source(), failed = source();
        new PurchasesSingleton(token).completeWith("tok");
        new PurchasesSingleton(failed).onError("no token");
        assertEquals("tok", token.getTask().getResult());
        assertEquals("no token", failed.getTask().getException().getMessage());
    }
}
