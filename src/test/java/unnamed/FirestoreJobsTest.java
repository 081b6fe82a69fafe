/*
 * Robolectric tests that drive DispatchRunnable jobs against one in-memory setup: a
 * FirestoreBackend, a FirestoreContext for TargetKey "u", its query components and their
 * AsyncQueue. Helpers build each job and wait for its outcome: await polls a Task, pipeline
 * streams a collection back, listen registers a target on the queue, and load feeds a bundle and
 * records its callbacks as strings. Each test checks the state the jobs leave in the store, the
 * backend, the sync state or the caller's objects. JUnit builds a new instance for each test, so
 * these fields start fresh every time.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FirestoreJobsTest {
    /**
     * Prefix for full document names inside bundle elements; loadBundleThenNamedQuery expects a
     * document named under it to be stored under its short path "rooms/a".
     */
    static final String DB = "projects/p/databases/d";
    final FirestoreBackend backend = new FirestoreBackend();
    final FirestoreContext ctx = new FirestoreContext(new TargetKey("u"), backend);
    final EngineComponents store = ctx.queryComponents;
    /**
     * The queue is the components' delegate, cast so tests can run steps on it synchronously
     * through runSync.
     */
    final AsyncQueue queue = (AsyncQueue) store.delegate;

    /**
     * Records close() instead of releasing anything, so load can check that the bundle job closed
     * its input on success and on failure alike.
     */
    static class Input extends ByteArrayInputStream {
        boolean closed;

        Input(String text) {
            super(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    /**
     * Polls every 10 ms for at most 500 rounds (about five seconds), then fails the test if the
     * task is still not complete; returning the task lets callers chain getResult.
     */
    static <T> Task<T> await(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 500 && !task.isComplete(); i++) {
            Thread.sleep(10);
        }
        assertTrue(task.isComplete());
        return task;
    }

    /**
     * Expects a task that failed with a FirebaseFirestoreException and returns that exception's
     * error code.
     */
    static FirestoreErrorCode code(Task<?> task) {
        return ((FirebaseFirestoreException) task.getException()).getCode();
    }

    static List<Object> paths(Iterable<?> items) {
        List<Object> paths = new ArrayList<>();
        // Mutations shrink to their keys and other items stay as they are, so results compare
        // against plain path lists.
        items.forEach(item -> paths.add(item instanceof Mutation ? ((Mutation) item).key : item));
        return paths;
    }

    /**
     * Runs a stream job for one collection on the calling thread with the completion source
     * wrapped in a ResponseHolder, then waits through await so a result that arrives later is
     * still seen.
     */
    Task<List<Mutation>> pipeline(FirestoreContext context, String collection) throws InterruptedException {
        TaskCompletionSource<List<Mutation>> done = new TaskCompletionSource<>();
        new DispatchRunnable(context, new StreamRequest(collection), new ResponseHolder(done), 9).run();
        return await(done.getTask());
    }

    ListenTarget listen(ListenCallback callback) {
        ListenTarget target = new ListenTarget();
        // Executors.callable adapts the runnable so runSync can run it on the AsyncQueue;
        // listenTargetsStepByTwo relies on this to compare sequence numbers with the queue's
        // current task id.
        queue.runSync("Listen", Executors.callable(new DispatchRunnable(store, target, callback, 22)));
        return target;
    }

    /**
     * Prefixes a JSON element with its UTF-8 byte length, the framing the bundle reader consumes;
     * for example el("{}") gives "2{}".
     */
    static String el(String json) {
        return json.getBytes(StandardCharsets.UTF_8).length + json;
    }

    /**
     * Events are strings starting with p (progress), c (completion) or e (error), followed by
     * documents loaded/total, bytes loaded/total and the state. The new Input goes into input[0]
     * for the caller, and its closure is checked after every run.
     */
    List<String> load(String bundle, Input[] input) {
        List<String> events = new ArrayList<>();
        input[0] = new Input(bundle);
        new DispatchRunnable(ctx, new BundleReader(input[0]), new BundleProgressCallback() {
            public void onProgress(BundleProgress p) {
                events.add("p" + p.documentsLoaded + "/" + p.totalDocuments + " " + p.bytesLoaded + "/" + p.totalBytes + " " + p.state);
            }

            public void onComplete(BundleProgress p) {
                events.add("c" + p.documentsLoaded + "/" + p.totalDocuments + " " + p.bytesLoaded + "/" + p.totalBytes + " " + p.state);
            }

            public void onError(FirebaseFirestoreException e) {
                events.add("e " + e.getCode() + " " + e.getCause().getClass().getSimpleName());
            }
        }, 11).run();
        assertTrue(input[0].closed);
        return events;
    }

    /**
     * Metadata has id b1, the given creation time in seconds, two total documents, and totalBytes
     * set to body.length(); that char count equals the byte count only for ASCII bodies like the
     * ones used here, e.g. "garbage" gives 7.
     */
    String bundle(long createTime, String body) {
        String meta = "{\"metadata\":{\"id\":\"b1\",\"createTime\":{\"seconds\":" + createTime + "},\"totalDocuments\":2,\"totalBytes\":"
                + body.length() + "}}";
        return el(meta) + body;
    }

    /**
     * Results go through the main looper. Only a result whose post runs before cancelled is set
     * reaches the listener: "queued" arrives, "late" is posted but dropped, and "after" is never
     * delivered. The listener turns a null result into the error's code.
     */
    @Test
    public void deliveryUnlessCancelled() {
        List<Object> heard = new ArrayList<>();
        ResultDelivery delivery = new ResultDelivery(new Handler(Looper.getMainLooper())::post, (r, e) -> heard.add(r != null ? r : e.getCode()));
        new DispatchRunnable(delivery, "now", null, 1).run();
        new DispatchRunnable(delivery, null, new FirebaseFirestoreException("x", FirestoreErrorCode.ABORTED), 1).run();
        delivery.deliver("queued", null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        delivery.deliver("late", null);
        // cancelled is set after "late" is posted but before the looper runs it, so the drop is
        // decided when the posted task runs, not when it is posted.
        delivery.cancelled = true;
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        new DispatchRunnable(delivery, "after", null, 1).run();
        assertEquals(List.of("now", FirestoreErrorCode.ABORTED, "queued"), heard);
    }

    /**
     * Three writes in one batch, two to rooms/a and one to rooms/b. The later rooms/a write wins
     * (n is 2), both documents share one commit time object, the listener registered first hears a
     * single change list covering both paths, no batch stays pending, and the backend then streams
     * both documents back.
     */
    @Test
    public void writeMutationsIsAcknowledgedByBackend() throws Exception {
        List<Object> heard = new ArrayList<>();
        listen(new ResultDelivery(Runnable::run, (r, e) -> heard.add(r)));
        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        new DispatchRunnable(ctx, List.of(new Mutation("rooms/a", Map.of("n", 1), null), new Mutation("rooms/a", Map.of("n", 2), null),
                new Mutation("rooms/b", Map.of("n", 3), null)), done, 8).run();
        assertTrue(await(done.getTask()).isSuccessful());
        Mutation a = store.documents.get("rooms/a");
        assertEquals(2, a.fields.get("n"));
        assertNotNull(a.time);
        assertSame(a.time, store.documents.get("rooms/b").time);
        assertEquals(List.of("rooms/a", "rooms/b"), ((List<ChangeRecord>) heard.get(0)).stream().map(r -> r.document().path()).sorted().toList());
        assertTrue(store.batches.isEmpty());
        assertEquals(List.of("rooms/a", "rooms/b"), paths(pipeline(ctx, "rooms").getResult()));

        // Closed: the callback waits under its batch id and the batch stays unsent.
        ctx.transaction.open = false;
        // The second batch gets id 2; pending writes are keyed by TargetKey and then by batch id.
        TaskCompletionSource<Object> later = new TaskCompletionSource<>();
        new DispatchRunnable(ctx, List.of(new Mutation("rooms/a", null, null)), later, 8).run();
        queue.runSync("Drain", () -> null);
        assertSame(later, ctx.components.pendingWrites.get(new TargetKey("u")).get(2));
        assertFalse(later.getTask().isComplete());
        assertEquals(Set.of(2), store.batches.keySet());
        // The delete still reaches the local document (its fields are null) although the batch was
        // not sent.
        assertNull(store.documents.get("rooms/a").fields);
    }

    /**
     * Of six backend documents, only existing direct children of rooms are streamed, in path
     * order: the subcollection document rooms/a/msgs/1, users/x and the deleted rooms/gone are
     * left out, and rooms/b comes after rooms/a even though it was committed first.
     */
    @Test
    public void executePipelineStreamsBackendDocuments() throws Exception {
        backend.commit(List.of(new Mutation("rooms/b", Map.of("n", 2), null), new Mutation("rooms/a", Map.of("n", 1), null),
                new Mutation("rooms/a/msgs/1", Map.of(), null), new Mutation("users/x", Map.of(), null), new Mutation("rooms/gone", null, null),
                new Mutation("rooms/c", Map.of("at", Instant.EPOCH), null)));
        List<Mutation> found = pipeline(ctx, "rooms").getResult();
        assertEquals(List.of("rooms/a", "rooms/b", "rooms/c"), paths(found));
        assertEquals(Map.of("n", 1), found.get(0).fields);
        // The descriptor is built once: after a second pipeline call the static field still holds
        // the same instance.
        RpcMethod method = FirestoreStubs.executePipelineMethod;
        pipeline(ctx, "users");
        assertSame(method, FirestoreStubs.executePipelineMethod);
        assertEquals(RpcMethodType.SERVER_STREAMING, method.type);
        assertEquals("google.firestore.v1.Firestore/ExecutePipeline", method.fullMethodName);
        assertTrue(method.idempotent);

        // With the transaction closed, the stream job fails with UNAVAILABLE instead of reading
        // the backend.
        ctx.transaction.open = false;
        TaskCompletionSource<List<Mutation>> closed = new TaskCompletionSource<>();
        new DispatchRunnable(ctx, new StreamRequest("rooms"), new ResponseHolder(closed), 9).run();
        assertEquals(FirestoreErrorCode.UNAVAILABLE, code(closed.getTask()));
    }

    @Test
    public void loadBundleThenNamedQuery() throws Exception {
        // The body holds a named query, metadata and data for rooms/a, and then metadata alone for
        // a document that does not exist.
        String body = el("{\"namedQuery\":{\"name\":\"top\",\"bundledQuery\":{\"limitType\":\"LAST\"},\"readTime\":{\"seconds\":4}}}")
                + el("{\"documentMetadata\":{\"name\":\"" + DB + "/documents/rooms/a\",\"readTime\":{\"seconds\":4},\"exists\":true}}")
                + el("{\"document\":{\"name\":\"" + DB + "/documents/rooms/a\",\"fields\":{\"n\":1,\"tags\":[\"x\"]}}}");
        // first is the byte offset at which rooms/a's document element ends; the progress event
        // for the first document reports exactly that many bytes.
        int first = body.length();
        body += el("{\"documentMetadata\":{\"name\":\"rooms/gone\",\"readTime\":{\"seconds\":4}}}");
        int all = body.length();
        Input[] input = new Input[1];
        // Expected events: a start event with nothing loaded, one progress event for each finished
        // document, then a completion event with every byte read and a different state value.
        assertEquals(List.of("p0/2 0/" + all + " 2", "p1/2 " + first + "/" + all + " 2", "p2/2 " + all + "/" + all + " 2",
                "c2/2 " + all + "/" + all + " 3"), load(bundle(5, body), input));
        Map<String, Object> fields = (Map<String, Object>) queue.runSync("Read", () -> store.documents.get("rooms/a").fields);
        assertEquals(Map.of("n", 1, "tags", List.of("x")), fields);
        // A document given only by metadata is still recorded, with null fields.
        assertNull(store.documents.get("rooms/gone").fields);

        // The lookup of "top" yields target id 2, the query's limit type, its readTime of 4 as
        // snapshot version, the bundle createTime of 5 as documents version, and an empty resume
        // token.
        TaskCompletionSource<Object> named = new TaskCompletionSource<>();
        new DispatchRunnable(ctx, "top", named, 10).run();
        NamedQueryResult result = (NamedQueryResult) named.getTask().getResult();
        assertEquals(2, result.targetId);
        assertEquals("LAST", result.limitType);
        assertEquals(ListenSource.LISTEN, result.purpose);
        assertEquals(4, result.snapshotVersion.seconds);
        assertEquals(5, result.documentsVersion.seconds);
        assertEquals(0, result.resumeToken.length);
        TaskCompletionSource<Object> unknown = new TaskCompletionSource<>();
        new DispatchRunnable(ctx, "nope", unknown, 10).run();
        // An unknown name completes successfully with a null result rather than failing.
        assertNull(unknown.getTask().getResult());

        // Held with the same or a newer creation time: completes at once; an older one is replaced.
        assertEquals(List.of("c2/2 7/7 3"), load(bundle(5, "garbage"), input));
        assertEquals(List.of("c2/2 7/7 3"), load(bundle(4, "garbage"), input));
        // Creation time 6 is newer than the held 5, so the full body is read again and all four
        // events are produced.
        assertEquals(4, load(bundle(6, body), input).size());
    }

    @Test
    public void badBundlesFailAsInvalidArgument() {
        Input[] input = new Input[1];
        String doc = el("{\"documentMetadata\":{\"name\":\"rooms/gone\",\"readTime\":{}}}");
        // A stream whose first element is not metadata fails at once, so the error is the only
        // event.
        assertEquals(List.of("e INVALID_ARGUMENT IllegalArgumentException"), load(doc, input));
        // The error comes as the third event both with and without a truncated element after the
        // metadata-only document whose readTime is empty.
        assertEquals("e INVALID_ARGUMENT IllegalArgumentException", load(bundle(1, doc + "99{\"doc"), input).get(2));
        assertEquals("e INVALID_ARGUMENT IllegalArgumentException", load(bundle(1, doc), input).get(2));
        // Metadata without its fields fails in the JSON parser, and that failure is still reported
        // as INVALID_ARGUMENT.
        assertEquals("e INVALID_ARGUMENT JSONException", load(el("{\"metadata\":{}}"), input).get(0));
        // None of the failed loads leaves a document behind.
        assertTrue(store.documents.isEmpty());
    }

    /**
     * Target ids start at 2 and go up by 2, leaving the generator at 6 after two listens. The
     * first entry's sequence number is one below the task id read between the listens and the
     * second's one above it; the registry keeps the entries in registration order.
     */
    @Test
    public void listenTargetsStepByTwo() {
        ListenCallback callback = (r, e) -> {};
        ListenTarget first = listen(callback);
        long taskId = (Long) queue.runSync("Listen", () -> queue.current().id());
        ListenTarget second = listen(callback);
        assertEquals(2, first.targetId);
        assertEquals(4, second.targetId);
        assertEquals(6, store.generator.nextId);
        assertEquals(taskId - 1, first.entry.sequenceNumber);
        assertEquals(taskId + 1, second.entry.sequenceNumber);
        assertSame(ListenSource.LISTEN, second.entry.source);
        assertSame(callback, second.entry.callback);
        assertEquals(List.of(first.entry, second.entry), new ArrayList<>(((ListenRegistry) store.listenRegistry).entries.values()));
    }

    @Test
    public void changeRecordsMergeIntoCallersMap() {
        // Each ChangeRecord pairs an old and a new document, and a null old document means the new
        // one was added. The job adds a field-level change list per path after the caller's
        // existing key and passes that same map to the callback. Fields are listed by name: gone
        // removed, n modified, new added.
        LinkedHashMap<Object, Object> changes = new LinkedHashMap<>(Map.of("old/x", List.of()));
        List<Map> heard = new ArrayList<>();
        new DispatchRunnable(changes, List.of(new ChangeRecord(new Mutation("rooms/a", Map.of("n", 1, "gone", true), null),
                new Mutation("rooms/a", Map.of("n", 2, "new", "y"), null)), new ChangeRecord(null, new Mutation("rooms/b", Map.of("k", 1), null))),
                (ListenerCallback) heard::add, 25).run();
        assertSame(changes, heard.get(0));
        assertEquals(List.of("old/x", "rooms/a", "rooms/b"), new ArrayList<>(changes.keySet()));
        assertEquals("[{field=gone, type=removed, value=null}, {field=n, type=modified, value=2}, {field=new, type=added, value=y}]",
                changes.get("rooms/a").toString());
        assertEquals("[{field=k, type=added, value=1}]", changes.get("rooms/b").toString());
    }

    /**
     * insert returns the updated set, which is stored back after each key.
     */
    static QueryView view(String... keys) {
        ListenTarget view = new ListenTarget();
        for (String key : keys) {
            view.syncedDocuments = view.syncedDocuments.insert(key);
        }
        return new QueryView(view);
    }

    /**
     * Target 1 with no queries yields nothing. With queries, keys from every query's view are
     * merged in sorted order with rooms/a kept once, and a query with no view adds nothing. A
     * limbo entry takes over only once it has received its document; the result is then just its
     * key.
     */
    @Test
    public void collectPathsOfTarget() {
        SyncState state = ctx.components.state();
        PurchasesSingleton singleton = new PurchasesSingleton(ctx.components);
        assertEquals(List.of(), paths(singleton.collectPaths(1)));
        TargetQuery rooms = new TargetQuery("rooms");
        state.queriesByTarget.put(1, List.of(rooms, new TargetQuery("users"), new TargetQuery("none")));
        state.viewsByQuery.put(rooms, view("rooms/b", "rooms/a"));
        state.viewsByQuery.put(new TargetQuery("users"), view("users/x", "rooms/a", "users/y"));
        LimboResolution limbo = new LimboResolution("rooms/z");
        state.limboByTarget.put(1, limbo);
        assertEquals(List.of("rooms/a", "rooms/b", "users/x", "users/y"), paths(singleton.collectPaths(1)));
        limbo.receivedDocument = true;
        assertEquals(List.of("rooms/z"), paths(singleton.collectPaths(1)));
    }
}
