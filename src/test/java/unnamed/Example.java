/*
 * Runs the library as an app would and prints each result instead of asserting it. It builds a
 * bundle of length-prefixed JSON elements, loads it through DispatchRunnable kind 11 with a
 * progress callback, then reads the bundle's named query through kind 10. It ends by writing a map
 * as JSON and logging through a PurchasesSingleton used as a BillingLogger.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A short example of the library used the way an app would. The normal test run skips it; run it
 * with `mvn -B -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    static String element(String json) {
        // Prefixes the JSON with its length in UTF-8 bytes, the framing each bundle element uses;
        // {} becomes 2{}.
        return json.getBytes(StandardCharsets.UTF_8).length + json;
    }

    @Test
    public void run() throws Exception {
        String db = "projects/demo/databases/(default)";
        FirestoreContext firestore = new FirestoreContext(new TargetKey("user"), new FirestoreBackend());

        // Load a small bundle through kind 11 and report what happens.
        String body = element("{\"namedQuery\":{\"name\":\"latest\",\"bundledQuery\":{\"limitType\":\"FIRST\"},\"readTime\":{\"seconds\":10}}}")
                + element("{\"documentMetadata\":{\"name\":\"" + db + "/documents/notes/1\",\"readTime\":{\"seconds\":10},\"exists\":true}}")
                + element("{\"document\":{\"name\":\"" + db + "/documents/notes/1\",\"fields\":{\"text\":\"hello\"}}}");
        // totalBytes uses body.length() in chars, which equals the UTF-8 byte count here because
        // every character in the body is ASCII.
        String bundle = element("{\"metadata\":{\"id\":\"demo\",\"createTime\":{\"seconds\":10},\"totalDocuments\":1,\"totalBytes\":"
                + body.length() + "}}") + body;
        BundleReader reader = new BundleReader(new ByteArrayInputStream(bundle.getBytes(StandardCharsets.UTF_8)));
        new DispatchRunnable(firestore, reader, new BundleProgressCallback() {
            public void onProgress(BundleProgress progress) {
                System.out.println("progress: " + progress.documentsLoaded + "/" + progress.totalDocuments + " documents");
            }

            public void onComplete(BundleProgress progress) {
                System.out.println("loaded: " + progress.bytesLoaded + " of " + progress.totalBytes + " bytes");
            }

            public void onError(FirebaseFirestoreException error) {
                System.out.println("failed: " + error.getCode());
            }
        }, 11).run();

        // Read the bundle's named query through kind 10.
        TaskCompletionSource query = new TaskCompletionSource();
        new DispatchRunnable(firestore, "latest", query, 10).run();
        // getResult is called right after run, and a Task that is not yet complete throws there,
        // so kind 10 must answer within run.
        NamedQueryResult result = (NamedQueryResult) query.getTask().getResult();
        System.out.println("named query: target " + result.targetId + ", limit " + result.limitType);

        // Write a value as JSON.
        Map value = new LinkedHashMap();
        value.put("note", "hello <world>");
        value.put("tags", List.of("a", "b"));
        value.put("missing", null);
        // These options keep the null "missing" entry and escape the angle brackets.
        String json = new PurchasesSingleton(new JsonFormat("", false, true, true)).toJsonString(value);
        System.out.println("json: " + json);

        // Log through a PurchasesSingleton as BillingLogger.
        BillingLogger logger = new PurchasesSingleton((MapCallback) entry -> System.out.println("log: " + entry));
        logger.info("[Purchases] - INFO", "example done");
        logger.error("something failed", new IllegalStateException("demo"));
    }
}
