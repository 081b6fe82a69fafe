package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreException;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.firebase.database.FirebaseDatabasePlugin;
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore;
import io.flutter.plugins.firebase.firestore.streamhandler.QuerySnapshotsStreamHandler;
import io.flutter.plugins.firebase.functions.FlutterFirebaseFunctionsPlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Nothing is checked at construction, so the kind and the runtime types of target, arg1 and arg2
 * must match what the selected branch of run() casts them to; a mismatch surfaces as a
 * ClassCastException only when the runnable executes.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(): values 0 through 28 have their own cases, and every other
     * value, negative or above 28, reaches the default snapshot-forwarding branch.
     */
    public final int kind;
    /**
     * Main object the selected branch works on, such as a Firestore context, a billing client
     * holder, a view container, a plugin instance or an event sink; a few branches cast it to a
     * data object or a map instead.
     */
    public final Object target;
    /**
     * First extra input for the branch, for example a bundle reader, a method name, a mutation
     * list, an intent or an atomic flag; its type depends entirely on kind.
     */
    public final Object arg1;
    /**
     * Second extra input, most often the completion source, result callback or listener that
     * receives the branch's outcome; some branches use it as plain data such as options or a
     * snapshot map.
     */
    public final Object arg2;

    /**
     * The constructor takes the three slots first and the selector last, which is the reverse of
     * the field declaration order, so callers must pass kind as the fourth argument.
     */
    public DispatchRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Loads a bundle from the reader's stream: it reads or reuses the metadata element, asks the
     * local store whether a newer bundle is already present, and if so reports completion straight
     * away; otherwise it feeds every following element to a BundleLoader, forwards progress,
     * applies the collected documents, queues a save and reports completion. Any exception becomes
     * an INVALID_ARGUMENT error on the progress callback, and the input stream is closed on every
     * exit path.
     */
    private final void loadBundle() {
        FirestoreContext firestore = (FirestoreContext) this.target;
        BundleReader reader = (BundleReader) this.arg1;
        InputStream bundle = reader.input;
        BundleProgressCallback progressUpdater = (BundleProgressCallback) this.arg2;
        EngineComponents components = firestore.components;
        // The local store is reached through components.delegate, and the async queue through the
        // local store's own delegate; both casts depend on how the firestore components were wired
        // before this runs.
        EngineComponents localStore = (EngineComponents) components.delegate;
        AsyncQueue asyncQueue = (AsyncQueue) localStore.delegate;

        // The outer try exists so that the finally block closes the input stream after a full
        // load, after the early return for a newer bundle, and after any error handled by the
        // inner catch.
        try {
            try {
                // Metadata is read lazily and cached on the reader, so a reader that has already
                // consumed its metadata element does not read it a second time.
                BundleMetadata metadata = reader.metadata;
                if (metadata == null) {
                    BundleElement first = reader.nextElement();
                    // A null first element also fails this check, because instanceof is false for
                    // null, so an empty bundle is rejected the same way as one that starts with
                    // another element type.
                    if (!(first instanceof BundleMetadata)) {
                        reader.fail("Expected first element in bundle to be a metadata object");
                        // Control never continues past this point: whatever reader.fail does, the
                        // following throw ends the path inside the try, and the catch below turns
                        // it into the error callback.
                        throw null;
                    }
                    metadata = (BundleMetadata) first;
                    reader.metadata = metadata;
                    // The byte counter is reset after the metadata, so the byte deltas computed in
                    // the loop measure only the elements that come after it.
                    reader.bytesRead = 0L;
                }

                // runSync runs the check on the async queue and hands back its Boolean result
                // here; when it is true the bundle's contents are not read at all and completion
                // is reported at once.
                if ((Boolean) asyncQueue.runSync("Has newer bundle", new ContextRunnable(18, localStore, metadata))) {
                    // Completion reports documentCount as both loaded and total documents and
                    // totalBytes as both loaded and total bytes, with state code 3; for a bundle
                    // declaring 5 documents and 2048 bytes the callback sees 5 of 5 and 2048 of
                    // 2048.
                    progressUpdater.onComplete(new BundleProgress(metadata.documentCount, metadata.documentCount, metadata.totalBytes, metadata.totalBytes, null, 3));
                    return;
                }

                // The starting report uses state code 2 with zero documents and zero bytes against
                // the declared totals, so a listener sees the load begin before any element is
                // processed.
                progressUpdater.onProgress(new BundleProgress(0, metadata.documentCount, 0L, metadata.totalBytes, null, 2));
                BundleLoader loader = new BundleLoader(localStore, metadata);
                // Holds the reader's byte count as it stood after the previous element, so each
                // call to advance receives only the bytes consumed by the current element.
                long previousBytesRead = 0L;

                while (true) {
                    // The metadata was cached before the loop, so this read happens only if
                    // reader.metadata has become null again; in that case the next element must
                    // once more be a metadata element or the load fails.
                    if (reader.metadata == null) {
                        BundleElement first = reader.nextElement();
                        if (!(first instanceof BundleMetadata)) {
                            reader.fail("Expected first element in bundle to be a metadata object");
                            throw null;
                        }
                        reader.metadata = (BundleMetadata) first;
                        reader.bytesRead = 0L;
                    }

                    // A null element marks the end of the stream and is the loop's only normal
                    // exit.
                    BundleElement element = reader.nextElement();
                    if (element == null) {
                        // The documents gathered by the loader are applied only here, after the
                        // whole stream has been read; an exception thrown inside the loop reaches
                        // the catch before this call, so applyChanges, the save and the completion
                        // report are all skipped.
                        components.applyChanges(loader.collectDocuments(), null);
                        // The save is queued on the async queue rather than run with runSync, so
                        // completion is reported without waiting for the save task to run.
                        asyncQueue.enqueue(new SaveBundleTask(9, localStore, metadata), "Save bundle");
                        progressUpdater.onComplete(new BundleProgress(metadata.documentCount, metadata.documentCount, metadata.totalBytes, metadata.totalBytes, null, 3));
                        break;
                    }

                    // Example of the delta: if the reader stood at 300 bytes after the previous
                    // element and now reports 450, advance receives 150, and previousBytesRead
                    // becomes 450 for the next pass.
                    long bytesRead = reader.bytesRead;
                    BundleProgress newProgress = loader.advance(element, bytesRead - previousBytesRead);
                    // advance may return null when it has no new progress to report; only non-null
                    // progress objects are forwarded, so the callback does not receive a report
                    // for every element.
                    if (newProgress != null) {
                        progressUpdater.onProgress(newProgress);
                    }
                    previousBytesRead = bytesRead;
                }
            } catch (Exception e) {
                // Every Exception raised while reading, checking, loading or applying ends here,
                // and the load stops after reporting the error; an Error is not caught and would
                // still pass through the finally block.
                Logger.log(2, "Firestore", "Loading bundle failed : %s", e);
                // The original exception is kept as the cause inside the
                // FirebaseFirestoreException, and INVALID_ARGUMENT is used whatever the real cause
                // was.
                progressUpdater.onError(new FirebaseFirestoreException("Bundle failed to load", FirestoreErrorCode.INVALID_ARGUMENT, e));
            }
        } finally {
            try {
                // Closing runs once on every path; a failure to close is only logged, so it never
                // replaces the completion or error already sent to the progress callback.
                bundle.close();
            } catch (IOException e) {
                Logger.log(2, "SyncEngine", "Exception while closing bundle", e);
            }
        }
    }

    /**
     * Calls the method named by arg1 on the holder's MethodChannel, passing arg2 as the arguments
     * and no result callback, so any reply from the Dart side is not observed here; if the channel
     * is still null the call is silently dropped.
     */
    private final void invokeChannelMethod() {
        ChannelHolder channelHolder = (ChannelHolder) this.target;
        String method = (String) this.arg1;
        MethodChannel channel = channelHolder.channel;
        if (channel != null) {
            channel.invokeMethod(method, this.arg2);
        }
    }

    /**
     * Starts the billing client connection and reports to the listener at most once through the
     * shared AtomicBoolean. Each exit path calls getAndSet(true): the first path to do so sees
     * false and sets Boolean.FALSE on the listener, and any later path sees true and only logs a
     * message. An IllegalArgumentException from connect is logged and handled as a failed connect;
     * any other throwable is reported the same way and then rethrown.
     */
    private final void connectWithLogging() {
        BillingClientHolder billingClient = (BillingClientHolder) this.target;
        AtomicBoolean startConnectionCalled = (AtomicBoolean) this.arg1;
        ResultCallback listener = (ResultCallback) this.arg2;
        // Set only when connect throws IllegalArgumentException; that exception is logged and
        // absorbed inside the inner catch, and this flag carries the outcome to the code after the
        // try blocks.
        boolean connectFailed = false;

        try {
            // The inner try catches only IllegalArgumentException; the outer catch sees every
            // other throwable from connect, as well as anything thrown while the inner catch is
            // logging.
            try {
                billingClient.connect();
            } catch (IllegalArgumentException e) {
                // The exception is wrapped in a lazy message object, and message.invoke() is
                // called only in a branch that actually writes output, so below-threshold levels
                // never produce the text.
                BillingErrorCategory category = BillingErrorCategory.GOOGLE_ERROR;
                LazyErrorMessage message = new LazyErrorMessage(category, e, 1);
                // Cases 2, 6, 12 and 14 always log as errors; 3, 10, 11 and 13 log as warnings, 4
                // and 7 as info, and 1, 5, 8 and 9 as debug, each of the last three groups only
                // when the level check passes; any other number logs nothing.
                switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                    case 1: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        // Output happens only when LogConfig.level compares at or before this
                        // level in the LogLevel enum's order; the error cases write without any
                        // level check.
                        if (LogConfig.level.compareTo(level) <= 0) {
                            // This first block passes the level's name directly after the prefix,
                            // whereas the later blocks build the tag with LogFormatter.format.
                            logger.debug("[Purchases] - " + level.name(), (String) message.invoke());
                        }
                        break;
                    }
                    case 2:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    case 3: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning("[Purchases] - " + level.name(), (String) message.invoke());
                        }
                        break;
                    }
                    case 4: {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.info("[Purchases] - " + level.name(), (String) message.invoke());
                        }
                        break;
                    }
                    case 5: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug("[Purchases] - " + level.name(), (String) message.invoke());
                        }
                        break;
                    }
                    case 6:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    case 7: {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.info("[Purchases] - " + level.name(), (String) message.invoke());
                        }
                        break;
                    }
                    case 8: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug("[Purchases] - " + level.name(), (String) message.invoke());
                        }
                        break;
                    }
                    case 9: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug("[Purchases] - " + level.name(), (String) message.invoke());
                        }
                        break;
                    }
                    case 10: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning("[Purchases] - " + level.name(), (String) message.invoke());
                        }
                        break;
                    }
                    case 11: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning("[Purchases] - " + level.name(), (String) message.invoke());
                        }
                        break;
                    }
                    case 12:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    case 13: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning("[Purchases] - " + level.name(), (String) message.invoke());
                        }
                        break;
                    }
                    case 14:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    default:
                        break;
                }
                // The flag leaves the inner catch without rethrowing, so control reaches the
                // failure handling after the try blocks rather than the outer catch.
                connectFailed = true;
            }
        } catch (Throwable t) {
            // Even when connect throws something other than IllegalArgumentException the flag is
            // flipped, so a later handler cannot report a second time; the first handler sets
            // false on the listener, and either branch ends by rethrowing the throwable.
            if (startConnectionCalled.getAndSet(true)) {
                BillingErrorCategory category = BillingErrorCategory.GOOGLE_ERROR;
                // LazyMessage is built here with selector 17, while the failed-connect and
                // normal-return paths below use 16 and 15, so each of the three paths produces its
                // own text when logged.
                LazyMessage message = new LazyMessage(category, 17);
                // The same category-to-level dispatch as above, except that the tag is built with
                // LogFormatter.format from the level and the prefix.
                switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                    case 1: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 2:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    case 3: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 4: {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 5: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 6:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    case 7: {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 8: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 9: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 10: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 11: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 12:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    case 13: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 14:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    default:
                        break;
                }
            } else {
                listener.setResult(Boolean.FALSE);
            }
            // The throwable is rethrown after being recorded, so whoever runs this runnable still
            // sees the failure.
            throw t;
        }

        // Reached only after connect threw IllegalArgumentException; the same first-handler rule
        // applies, using message selector 16.
        if (connectFailed) {
            if (startConnectionCalled.getAndSet(true)) {
                BillingErrorCategory category = BillingErrorCategory.GOOGLE_ERROR;
                LazyMessage message = new LazyMessage(category, 16);
                // Same dispatch table again, this time with the failed-connect message.
                switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                    case 1: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 2:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    case 3: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 4: {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 5: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 6:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    case 7: {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 8: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 9: {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 10: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 11: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 12:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    case 13: {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger logger = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                    case 14:
                        PurchasesLogging.logger.error((String) message.invoke(), null);
                        break;
                    default:
                        break;
                }
            } else {
                listener.setResult(Boolean.FALSE);
            }
            // Returning here keeps the failed connect from also passing through the normal-return
            // handling below.
            return;
        }

        // Reached when connect returned normally: a handler that has already run leaves only a log
        // entry with selector 15, and otherwise this path is the first and sets Boolean.FALSE on
        // the listener.
        if (startConnectionCalled.getAndSet(true)) {
            BillingErrorCategory category = BillingErrorCategory.GOOGLE_ERROR;
            LazyMessage message = new LazyMessage(category, 15);
            // Same dispatch table, now for the normal-return message.
            switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                case 1: {
                    LogLevel level = LogLevel.DEBUG;
                    BillingLogger logger = PurchasesLogging.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 2:
                    PurchasesLogging.logger.error((String) message.invoke(), null);
                    break;
                case 3: {
                    LogLevel level = LogLevel.WARN;
                    BillingLogger logger = PurchasesLogging.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 4: {
                    LogLevel level = LogLevel.INFO;
                    BillingLogger logger = PurchasesLogging.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 5: {
                    LogLevel level = LogLevel.DEBUG;
                    BillingLogger logger = PurchasesLogging.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 6:
                    PurchasesLogging.logger.error((String) message.invoke(), null);
                    break;
                case 7: {
                    LogLevel level = LogLevel.INFO;
                    BillingLogger logger = PurchasesLogging.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 8: {
                    LogLevel level = LogLevel.DEBUG;
                    BillingLogger logger = PurchasesLogging.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 9: {
                    LogLevel level = LogLevel.DEBUG;
                    BillingLogger logger = PurchasesLogging.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 10: {
                    LogLevel level = LogLevel.WARN;
                    BillingLogger logger = PurchasesLogging.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 11: {
                    LogLevel level = LogLevel.WARN;
                    BillingLogger logger = PurchasesLogging.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 12:
                    PurchasesLogging.logger.error((String) message.invoke(), null);
                    break;
                case 13: {
                    LogLevel level = LogLevel.WARN;
                    BillingLogger logger = PurchasesLogging.logger;
                    if (LogConfig.level.compareTo(level) <= 0) {
                        logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                    }
                    break;
                }
                case 14:
                    PurchasesLogging.logger.error((String) message.invoke(), null);
                    break;
                default:
                    break;
            }
            return;
        }
        // Only the first of all handlers gets here, because getAndSet returned false, and it
        // reports Boolean.FALSE.
        listener.setResult(Boolean.FALSE);
    }

    /**
     * Each case casts the three slots to its own types, so a runnable built for one kind must not
     * be run with slots meant for another; some cases return from inside nested blocks instead of
     * breaking.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Runs the supplier off the result thread and posts the outcome through the holder's
            // handler. An Exception from the supplier is posted as the call's error. An Error is
            // not caught and propagates from run().
            case 0: {
                ResultSupplier supplier = (ResultSupplier) this.target;
                ResultHolder holder = (ResultHolder) this.arg1;
                MethodChannel.Result resultCallback = (MethodChannel.Result) this.arg2;

                // A supplier that returns null still counts as a success, and null is posted as
                // the result.
                Object result = null;
                try {
                    result = supplier.invoke();
                } catch (Exception e) {
                    // The exception is posted rather than thrown, and the break skips the success
                    // post, so the result callback receives exactly one of the two outcomes.
                    holder.handler.post(new PostResultRunnable(7, resultCallback, e));
                    break;
                }

                // PostResultRunnable kind 6 carries the value and kind 7 carries the exception;
                // both go through the same handler, so the callback runs on whatever thread that
                // handler serves and not on the thread that ran the supplier.
                holder.handler.post(new PostResultRunnable(6, resultCallback, result));
                break;
            }
            // Delivers a Firestore value or error to the listener unless the delivery has been
            // cancelled; the cancelled flag is read once, so a cancel that happens after this
            // check does not stop the call.
            case 1: {
                ResultDelivery delivery = (ResultDelivery) this.target;
                Object result = this.arg1;
                FirebaseFirestoreException error = (FirebaseFirestoreException) this.arg2;
                if (!delivery.cancelled) {
                    delivery.listener.deliver(result, error);
                }
                break;
            }
            // Calls a callable that returns a Task and links that task's outcome to the completion
            // source through a continuation that runs on the given executor.
            case 2: {
                CallableTask callable = (CallableTask) this.target;
                Executor taskExecutor = (Executor) this.arg1;
                TaskCompletionSource callableTaskCompletionSource = (TaskCompletionSource) this.arg2;
                try {
                    // The continuation, a ResultCallback of kind 3 holding the completion source,
                    // is attached only if call() returns a task; if call() itself throws, no
                    // continuation exists and the source is failed below instead.
                    callable.call().continueWith(taskExecutor, new ResultCallback(callableTaskCompletionSource, 3));
                } catch (Exception e) {
                    // Exceptions, checked or unchecked, are passed to the source unchanged.
                    callableTaskCompletionSource.setException(e);
                } catch (Throwable e) {
                    // setException accepts only an Exception, so any other throwable, such as an
                    // Error, is wrapped in an IllegalStateException that keeps it as the cause.
                    callableTaskCompletionSource.setException(new IllegalStateException("Unhandled throwable in callTask.", e));
                }
                break;
            }
            // Handles the result of a billing setup attempt and sorts response codes into groups:
            // success resets state and checks one feature, -2 and 3 record a billing-unavailable
            // failure, 4, 7 and 8 log a warning only, 6, 12, -1, 1 and 2 go to the retry path, and
            // any other code is ignored.
            case 3: {
                BillingClientHolder client = (BillingClientHolder) this.target;
                BillingStore billingStore = (BillingStore) this.arg1;
                BillingResult billingResult = (BillingResult) this.arg2;
                // A null client always passes; otherwise a result from a client that is no longer
                // billingStore.currentClient is dropped, so late callbacks from replaced clients
                // change nothing.
                if (client == null || billingStore.currentClient == client) {
                    int responseCode = billingResult.responseCode;
                    // Codes that leave this block fall through to the retry path below.
                    retry: {
                        // Code 6 skips the inner block and reaches the end of the labeled block.
                        // Codes 12, -1, 1 and 2 leave it with break retry, so those five reach the
                        // retry path. Codes 7 and 8 bypass the switch and go straight to the
                        // warning log.
                        if (responseCode != 6) {
                            if (responseCode != 7 && responseCode != 8) {
                                if (responseCode == 12) {
                                    break retry;
                                }
                                // Within the switch, -2 and 3 record a failure and return, 0
                                // handles a successful connection and returns, 4 breaks out to the
                                // warning log, and any code not listed returns with no logging and
                                // no retry.
                                switch (responseCode) {
                                    case -2:
                                    case 3: {
                                        // The formatted result text is included in either failure
                                        // message below.
                                        String errorMessage = BillingErrorUtil.formatMessage(billingResult);
                                        BillingFailure failure;
                                        // When PurchasesLogging.contains finds the old-API text in
                                        // the debug message, the failure is a StoreProblemError
                                        // with account and store-cache advice; any other -2 or 3
                                        // result gets a failure whose type createFailure picks
                                        // from the response code.
                                        if (PurchasesLogging.contains(billingResult.debugMessage, "Google Play In-app Billing API version is less than 3")) {
                                            String text = String.format("Billing is not available in this device. Make sure there's an account configured in Play Store. Reopen the Play Store or clean its caches if this keeps happening. Original error message: %s", errorMessage);
                                            failure = new BillingFailure(BillingFailureType.StoreProblemError, text);
                                            ErrorReporter.report(failure);
                                        } else {
                                            String text = String.format("Billing is not available in this device. %s", errorMessage);
                                            failure = BillingErrorUtil.createFailure(billingResult.responseCode, text);
                                            ErrorReporter.report(failure);
                                        }
                                        // The failure is both reported and stored on the store,
                                        // and the return skips the warning and retry paths, so
                                        // these two codes never schedule a retry.
                                        billingStore.setFailure(failure);
                                        return;
                                    }
                                    case -1:
                                    case 1:
                                    case 2:
                                        break retry;
                                    case 0: {
                                        // A successful connection is logged under the DEBUG
                                        // category, with the text built from billingStore by
                                        // LazyBillingMessage selector 1.
                                        BillingErrorCategory connectedCategory = BillingErrorCategory.DEBUG;
                                        LazyBillingMessage connectedMessage = new LazyBillingMessage(connectedCategory, billingStore, 1);
                                        // Same category-to-level dispatch as in
                                        // connectWithLogging, applied to the connected message.
                                        switch (BillingLogSwitchMap.categoryMap[connectedCategory.ordinal()]) {
                                            case 1: {
                                                LogLevel level = LogLevel.DEBUG;
                                                BillingLogger logger = PurchasesLogging.logger;
                                                if (LogConfig.level.compareTo(level) <= 0) {
                                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) connectedMessage.invoke());
                                                }
                                                break;
                                            }
                                            case 2:
                                                PurchasesLogging.logger.error((String) connectedMessage.invoke(), null);
                                                break;
                                            case 3: {
                                                LogLevel level = LogLevel.WARN;
                                                BillingLogger logger = PurchasesLogging.logger;
                                                if (LogConfig.level.compareTo(level) <= 0) {
                                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) connectedMessage.invoke());
                                                }
                                                break;
                                            }
                                            case 4: {
                                                LogLevel level = LogLevel.INFO;
                                                BillingLogger logger = PurchasesLogging.logger;
                                                if (LogConfig.level.compareTo(level) <= 0) {
                                                    logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) connectedMessage.invoke());
                                                }
                                                break;
                                            }
                                            case 5: {
                                                LogLevel level = LogLevel.DEBUG;
                                                BillingLogger logger = PurchasesLogging.logger;
                                                if (LogConfig.level.compareTo(level) <= 0) {
                                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) connectedMessage.invoke());
                                                }
                                                break;
                                            }
                                            case 6:
                                                PurchasesLogging.logger.error((String) connectedMessage.invoke(), null);
                                                break;
                                            case 7: {
                                                LogLevel level = LogLevel.INFO;
                                                BillingLogger logger = PurchasesLogging.logger;
                                                if (LogConfig.level.compareTo(level) <= 0) {
                                                    logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) connectedMessage.invoke());
                                                }
                                                break;
                                            }
                                            case 8: {
                                                LogLevel level = LogLevel.DEBUG;
                                                BillingLogger logger = PurchasesLogging.logger;
                                                if (LogConfig.level.compareTo(level) <= 0) {
                                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) connectedMessage.invoke());
                                                }
                                                break;
                                            }
                                            case 9: {
                                                LogLevel level = LogLevel.DEBUG;
                                                BillingLogger logger = PurchasesLogging.logger;
                                                if (LogConfig.level.compareTo(level) <= 0) {
                                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) connectedMessage.invoke());
                                                }
                                                break;
                                            }
                                            case 10: {
                                                LogLevel level = LogLevel.WARN;
                                                BillingLogger logger = PurchasesLogging.logger;
                                                if (LogConfig.level.compareTo(level) <= 0) {
                                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) connectedMessage.invoke());
                                                }
                                                break;
                                            }
                                            case 11: {
                                                LogLevel level = LogLevel.WARN;
                                                BillingLogger logger = PurchasesLogging.logger;
                                                if (LogConfig.level.compareTo(level) <= 0) {
                                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) connectedMessage.invoke());
                                                }
                                                break;
                                            }
                                            case 12:
                                                PurchasesLogging.logger.error((String) connectedMessage.invoke(), null);
                                                break;
                                            case 13: {
                                                LogLevel level = LogLevel.WARN;
                                                BillingLogger logger = PurchasesLogging.logger;
                                                if (LogConfig.level.compareTo(level) <= 0) {
                                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) connectedMessage.invoke());
                                                }
                                                break;
                                            }
                                            case 14:
                                                PurchasesLogging.logger.error((String) connectedMessage.invoke(), null);
                                                break;
                                            default:
                                                break;
                                        }

                                        // The connection field is read while holding the store's
                                        // monitor, and close() is called after the lock has been
                                        // released, so closing never runs while that monitor is
                                        // held.
                                        ServiceConnection connection;
                                        synchronized (billingStore) {
                                            connection = billingStore.connection;
                                        }
                                        if (connection != null) {
                                            connection.close();
                                        }
                                        // After a successful connection the store state is reset
                                        // and the retry delay returns to 1000, so a later failure
                                        // starts its backoff from the smallest value again.
                                        billingStore.resetState();
                                        billingStore.retryDelay = 1000L;
                                        // Without a listener there is no one to tell about an
                                        // unsupported feature, so the feature check is skipped.
                                        if (billingStore.listener == null) {
                                            return;
                                        }

                                        BillingResult featureResult = null;
                                        // The current client is read again from the store, and a
                                        // null client leaves featureResult null, which skips the
                                        // check and ends the branch.
                                        BillingClientHolder currentClient = billingStore.currentClient;
                                        if (currentClient != null) {
                                            // The client is queried with a fixed feature string,
                                            // and only the response code and debug message of the
                                            // returned result are used.
                                            featureResult = currentClient.fetchResult("fff");
                                        }
                                        if (featureResult != null) {
                                            int featureResponseCode = featureResult.responseCode;
                                            // Only response code -2 is reported; any other code
                                            // for the queried feature ends the branch silently.
                                            if (featureResponseCode == -2) {
                                                BillingEventListener currentListener = billingStore.listener;
                                                String debugMessage = featureResult.debugMessage;
                                                BillingError error = BillingError.PRODUCT_DETAILS_NOT_SUPPORTED;
                                                BillingClientInfo clientInfo = currentListener.clientInfo;
                                                String playStoreVersion = clientInfo.playStoreVersion;
                                                // Null version strings become empty strings, so the
                                                // reported map carries an empty value rather than
                                                // null for each missing version.
                                                String storeVersion = playStoreVersion == null ? "" : playStoreVersion;
                                                MapEntry storeEntry = new MapEntry("play_store_version", storeVersion);
                                                String playServicesVersion = clientInfo.playServicesVersion;
                                                String servicesVersion = playServicesVersion != null ? playServicesVersion : "";
                                                MapEntry[] entries = new MapEntry[4];
                                                entries[0] = storeEntry;
                                                entries[1] = new MapEntry("play_services_version", servicesVersion);
                                                // The map holds four entries: both version strings,
                                                // the feature's response code and its debug message,
                                                // and it is sent with PRODUCT_DETAILS_NOT_SUPPORTED.
                                                entries[2] = new MapEntry("billing_response_code", featureResponseCode);
                                                entries[3] = new MapEntry("billing_debug_message", debugMessage);
                                                currentListener.onError(error, MapUtils.mapOf(entries));
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                    // Code 4 leaves the switch rather than the labeled block, so
                                    // it falls to the warning log below together with 7 and 8.
                                    case 4:
                                        break;
                                    // Codes not named anywhere, 5 or 9 for example, are dropped
                                    // without logging or retrying.
                                    default:
                                        return;
                                }
                            }

                            // Reached by codes 4, 7 and 8: the result is logged as a Google
                            // warning using LazyWarningMessage selector 2, and the method returns
                            // without scheduling a retry.
                            BillingErrorCategory warningCategory = BillingErrorCategory.GOOGLE_WARNING;
                            LazyWarningMessage warningMessage = new LazyWarningMessage(warningCategory, billingResult, 2);
                            switch (BillingLogSwitchMap.categoryMap[warningCategory.ordinal()]) {
                                case 1: {
                                    LogLevel level = LogLevel.DEBUG;
                                    BillingLogger logger = PurchasesLogging.logger;
                                    if (LogConfig.level.compareTo(level) <= 0) {
                                        logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) warningMessage.invoke());
                                    }
                                    break;
                                }
                                case 2:
                                    PurchasesLogging.logger.error((String) warningMessage.invoke(), null);
                                    break;
                                case 3: {
                                    LogLevel level = LogLevel.WARN;
                                    BillingLogger logger = PurchasesLogging.logger;
                                    if (LogConfig.level.compareTo(level) <= 0) {
                                        logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) warningMessage.invoke());
                                    }
                                    break;
                                }
                                case 4: {
                                    LogLevel level = LogLevel.INFO;
                                    BillingLogger logger = PurchasesLogging.logger;
                                    if (LogConfig.level.compareTo(level) <= 0) {
                                        logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) warningMessage.invoke());
                                    }
                                    break;
                                }
                                case 5: {
                                    LogLevel level = LogLevel.DEBUG;
                                    BillingLogger logger = PurchasesLogging.logger;
                                    if (LogConfig.level.compareTo(level) <= 0) {
                                        logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) warningMessage.invoke());
                                    }
                                    break;
                                }
                                case 6:
                                    PurchasesLogging.logger.error((String) warningMessage.invoke(), null);
                                    break;
                                case 7: {
                                    LogLevel level = LogLevel.INFO;
                                    BillingLogger logger = PurchasesLogging.logger;
                                    if (LogConfig.level.compareTo(level) <= 0) {
                                        logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) warningMessage.invoke());
                                    }
                                    break;
                                }
                                case 8: {
                                    LogLevel level = LogLevel.DEBUG;
                                    BillingLogger logger = PurchasesLogging.logger;
                                    if (LogConfig.level.compareTo(level) <= 0) {
                                        logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) warningMessage.invoke());
                                    }
                                    break;
                                }
                                case 9: {
                                    LogLevel level = LogLevel.DEBUG;
                                    BillingLogger logger = PurchasesLogging.logger;
                                    if (LogConfig.level.compareTo(level) <= 0) {
                                        logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) warningMessage.invoke());
                                    }
                                    break;
                                }
                                case 10: {
                                    LogLevel level = LogLevel.WARN;
                                    BillingLogger logger = PurchasesLogging.logger;
                                    if (LogConfig.level.compareTo(level) <= 0) {
                                        logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) warningMessage.invoke());
                                    }
                                    break;
                                }
                                case 11: {
                                    LogLevel level = LogLevel.WARN;
                                    BillingLogger logger = PurchasesLogging.logger;
                                    if (LogConfig.level.compareTo(level) <= 0) {
                                        logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) warningMessage.invoke());
                                    }
                                    break;
                                }
                                case 12:
                                    PurchasesLogging.logger.error((String) warningMessage.invoke(), null);
                                    break;
                                case 13: {
                                    LogLevel level = LogLevel.WARN;
                                    BillingLogger logger = PurchasesLogging.logger;
                                    if (LogConfig.level.compareTo(level) <= 0) {
                                        logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) warningMessage.invoke());
                                    }
                                    break;
                                }
                                case 14:
                                    PurchasesLogging.logger.error((String) warningMessage.invoke(), null);
                                    break;
                                default:
                                    break;
                            }
                            // Returning here keeps the warning-only codes off the retry path that
                            // follows the labeled block.
                            return;
                        }
                    }

                    // Retry path for codes 6, 12, -1, 1 and 2: the result is first logged as a
                    // Google warning with selector 1, then either a pending retry is noted or a
                    // new one is scheduled.
                    BillingErrorCategory category = BillingErrorCategory.GOOGLE_WARNING;
                    LazyWarningMessage message = new LazyWarningMessage(category, billingResult, 1);
                    int[] categoryMap = BillingLogSwitchMap.categoryMap;
                    switch (categoryMap[category.ordinal()]) {
                        case 1: {
                            LogLevel level = LogLevel.DEBUG;
                            BillingLogger logger = PurchasesLogging.logger;
                            if (LogConfig.level.compareTo(level) <= 0) {
                                logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                            }
                            break;
                        }
                        case 2:
                            PurchasesLogging.logger.error((String) message.invoke(), null);
                            break;
                        case 3: {
                            LogLevel level = LogLevel.WARN;
                            BillingLogger logger = PurchasesLogging.logger;
                            if (LogConfig.level.compareTo(level) <= 0) {
                                logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                            }
                            break;
                        }
                        case 4: {
                            LogLevel level = LogLevel.INFO;
                            BillingLogger logger = PurchasesLogging.logger;
                            if (LogConfig.level.compareTo(level) <= 0) {
                                logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                            }
                            break;
                        }
                        case 5: {
                            LogLevel level = LogLevel.DEBUG;
                            BillingLogger logger = PurchasesLogging.logger;
                            if (LogConfig.level.compareTo(level) <= 0) {
                                logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                            }
                            break;
                        }
                        case 6:
                            PurchasesLogging.logger.error((String) message.invoke(), null);
                            break;
                        case 7: {
                            LogLevel level = LogLevel.INFO;
                            BillingLogger logger = PurchasesLogging.logger;
                            if (LogConfig.level.compareTo(level) <= 0) {
                                logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                            }
                            break;
                        }
                        case 8: {
                            LogLevel level = LogLevel.DEBUG;
                            BillingLogger logger = PurchasesLogging.logger;
                            if (LogConfig.level.compareTo(level) <= 0) {
                                logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                            }
                            break;
                        }
                        case 9: {
                            LogLevel level = LogLevel.DEBUG;
                            BillingLogger logger = PurchasesLogging.logger;
                            if (LogConfig.level.compareTo(level) <= 0) {
                                logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                            }
                            break;
                        }
                        case 10: {
                            LogLevel level = LogLevel.WARN;
                            BillingLogger logger = PurchasesLogging.logger;
                            if (LogConfig.level.compareTo(level) <= 0) {
                                logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                            }
                            break;
                        }
                        case 11: {
                            LogLevel level = LogLevel.WARN;
                            BillingLogger logger = PurchasesLogging.logger;
                            if (LogConfig.level.compareTo(level) <= 0) {
                                logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                            }
                            break;
                        }
                        case 12:
                            PurchasesLogging.logger.error((String) message.invoke(), null);
                            break;
                        case 13: {
                            LogLevel level = LogLevel.WARN;
                            BillingLogger logger = PurchasesLogging.logger;
                            if (LogConfig.level.compareTo(level) <= 0) {
                                logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                            }
                            break;
                        }
                        case 14:
                            PurchasesLogging.logger.error((String) message.invoke(), null);
                            break;
                        default:
                            break;
                    }

                    // While a retry is already pending, further failures only log, so retries do
                    // not pile up; the flag is set below when a retry is scheduled.
                    if (billingStore.retryScheduled) {
                        BillingErrorCategory retryCategory = BillingErrorCategory.WARNING;
                        // The message used while a retry is pending comes from LazyLogTask
                        // selector 10 and does not depend on the store.
                        LazyLogTask retryMessage = new LazyLogTask(retryCategory, 10);
                        switch (categoryMap[retryCategory.ordinal()]) {
                            case 1: {
                                LogLevel level = LogLevel.DEBUG;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 2:
                                PurchasesLogging.logger.error((String) retryMessage.invoke(), null);
                                break;
                            case 3: {
                                LogLevel level = LogLevel.WARN;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 4: {
                                LogLevel level = LogLevel.INFO;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 5: {
                                LogLevel level = LogLevel.DEBUG;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 6:
                                PurchasesLogging.logger.error((String) retryMessage.invoke(), null);
                                break;
                            case 7: {
                                LogLevel level = LogLevel.INFO;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 8: {
                                LogLevel level = LogLevel.DEBUG;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 9: {
                                LogLevel level = LogLevel.DEBUG;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 10: {
                                LogLevel level = LogLevel.WARN;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 11: {
                                LogLevel level = LogLevel.WARN;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 12:
                                PurchasesLogging.logger.error((String) retryMessage.invoke(), null);
                                break;
                            case 13: {
                                LogLevel level = LogLevel.WARN;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 14:
                                PurchasesLogging.logger.error((String) retryMessage.invoke(), null);
                                break;
                            default:
                                break;
                        }
                    } else {
                        BillingErrorCategory retryCategory = BillingErrorCategory.WARNING;
                        // The scheduling message is built from the store by selector 2, before the
                        // delay is changed below.
                        LazyBillingMessage retryMessage = new LazyBillingMessage(retryCategory, billingStore, 2);
                        switch (categoryMap[retryCategory.ordinal()]) {
                            case 1: {
                                LogLevel level = LogLevel.DEBUG;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 2:
                                PurchasesLogging.logger.error((String) retryMessage.invoke(), null);
                                break;
                            case 3: {
                                LogLevel level = LogLevel.WARN;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 4: {
                                LogLevel level = LogLevel.INFO;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 5: {
                                LogLevel level = LogLevel.DEBUG;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 6:
                                PurchasesLogging.logger.error((String) retryMessage.invoke(), null);
                                break;
                            case 7: {
                                LogLevel level = LogLevel.INFO;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 8: {
                                LogLevel level = LogLevel.DEBUG;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 9: {
                                LogLevel level = LogLevel.DEBUG;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 10: {
                                LogLevel level = LogLevel.WARN;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 11: {
                                LogLevel level = LogLevel.WARN;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 12:
                                PurchasesLogging.logger.error((String) retryMessage.invoke(), null);
                                break;
                            case 13: {
                                LogLevel level = LogLevel.WARN;
                                BillingLogger logger = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    logger.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) retryMessage.invoke());
                                }
                                break;
                            }
                            case 14:
                                PurchasesLogging.logger.error((String) retryMessage.invoke(), null);
                                break;
                            default:
                                break;
                        }
                        // The flag is set before scheduling; the retry uses the current delay, and
                        // the stored delay then doubles up to a limit of 900000. Starting from
                        // 1000 the delays used are 1000, 2000, 4000 and so on up to 512000; the
                        // next doubling gives 1024000, which is capped to 900000 and stays there.
                        billingStore.retryScheduled = true;
                        billingStore.scheduleRetry(billingStore.retryDelay);
                        billingStore.retryDelay = Math.min(billingStore.retryDelay * 2L, 900000L);
                    }
                }
                break;
            }
            // Ends the view's transition in the container first and then tells the fragment holder
            // reached through caller.ownerRef that the transition is complete, so the container
            // has released the view before the completion callback runs.
            case 4: {
                ViewGroup container = (ViewGroup) this.target;
                View transitionView = (View) this.arg1;
                ViewTransitionHolder caller = (ViewTransitionHolder) this.arg2;
                container.endViewTransition(transitionView);
                ((FragmentHolder) caller.ownerRef.fragment).completeTransition(caller);
                break;
            }
            // Chooses whose transition callback to query: the argument holder's when the state is
            // popping, otherwise the receiver's; the value returned by getEnterTransitionCallback
            // is not used in this branch.
            case 5: {
                FragmentHolder receiver = (FragmentHolder) this.target;
                FragmentHolder argument = (FragmentHolder) this.arg1;
                FragmentState state = (FragmentState) this.arg2;
                TransitionCallback receiverCallback = receiver.transitionCallback;
                TransitionCallback argumentCallback = argument.transitionCallback;
                boolean popping = state.popping;
                if (popping) {
                    argumentCallback.getEnterTransitionCallback();
                } else {
                    receiverCallback.getEnterTransitionCallback();
                }
                break;
            }
            // The source is completed with null in finally, so its task finishes even when
            // handleIntent throws; the exception still propagates out of run() afterwards.
            case 6: {
                IntentHandler handler = (IntentHandler) this.target;
                Intent intent = (Intent) this.arg1;
                TaskCompletionSource complete = (TaskCompletionSource) this.arg2;
                try {
                    handler.handleIntent(intent);
                } finally {
                    complete.setResult(null);
                }
                break;
            }
            // The plugin's sendEvent takes the event from arg2 before the task from arg1, which is
            // the reverse of the slot order.
            case 7: {
                DatabaseHolder holder = (DatabaseHolder) this.target;
                Task snapshot = (Task) this.arg1;
                FirebaseDatabasePlugin.sendEvent(holder, (DatabaseEvent) this.arg2, snapshot);
                break;
            }
            // Writes the mutations locally on the async queue, stores the user's completion source
            // under the returned batch id, applies the local changes using the result's
            // commitVersion and flushes the transaction.
            case 8: {
                FirestoreContext firestore = (FirestoreContext) this.target;
                List mutations = (List) this.arg1;
                TaskCompletionSource userCallback = (TaskCompletionSource) this.arg2;
                EngineComponents engineComponents = firestore.components;
                // The trace is labelled writeMutations and starts before any local work.
                engineComponents.beginTrace("writeMutations");
                EngineComponents localStore = (EngineComponents) engineComponents.delegate;
                // One timestamp, taken before the write, is shared by every mutation in this
                // batch.
                Timestamp localWriteTime = new Timestamp(new Date());
                // Collecting keys into a set keeps one entry per key even when several mutations
                // touch the same document.
                HashSet keys = new HashSet<>();
                for (Mutation m : (List<Mutation>) mutations) {
                    keys.add(m.key);
                }
                // runSync hands the write task's MutationResult back to this thread, and both
                // batchId and commitVersion come from it.
                MutationResult result = (MutationResult) ((AsyncQueue) localStore.delegate).runSync("Locally write mutations", new MutationWriteTask(localStore, keys, mutations, localWriteTime, 4));
                int batchId = result.batchId;
                HashMap mutationBatchTasks = (HashMap) engineComponents.pendingWrites;
                // Pending completion sources are grouped first by engineComponents.key and then by
                // batch id; the inner map is created the first time a key is used.
                Map batchTasks = (Map) mutationBatchTasks.get((TargetKey) engineComponents.key);
                if (batchTasks == null) {
                    batchTasks = new HashMap<>();
                    mutationBatchTasks.put((TargetKey) engineComponents.key, batchTasks);
                }
                // The user's source is only stored under its batch id; nothing in this branch
                // completes it.
                batchTasks.put(batchId, userCallback);
                engineComponents.applyChanges(result.commitVersion, null);
                ((Transaction) engineComponents.transaction).flush();
                break;
            }
            // Starts a server-streaming ExecutePipeline call when the transaction is open;
            // otherwise the listener's completion source fails straight away with UNAVAILABLE.
            case 9: {
                FirestoreContext firestore = (FirestoreContext) this.target;
                StreamRequest outgoingRequest = (StreamRequest) this.arg1;
                ResponseHolder responseListener = (ResponseHolder) this.arg2;
                Transaction transaction = firestore.transaction;
                if (transaction.open) {
                    StreamHolder wrapper = (StreamHolder) transaction.stream;
                    StreamChannel channel = wrapper.channel;
                    // The method descriptor is built lazily with double-checked locking: the first
                    // unsynchronized read skips the lock once the descriptor exists, and the
                    // second read inside the class lock stops two threads from both building and
                    // publishing it.
                    RpcMethod method = FirestoreStubs.executePipelineMethod;
                    if (method == null) {
                        synchronized (FirestoreStubs.class) {
                            method = FirestoreStubs.executePipelineMethod;
                            if (method == null) {
                                RpcMethodBuilder builder = RpcMethod.newBuilder();
                                builder.type = RpcMethodType.SERVER_STREAMING;
                                // The full method name joins the service name and the method name
                                // with the gRPC helper, and the descriptor is marked
                                // server-streaming and idempotent.
                                builder.fullMethodName = RpcMethod.generateFullMethodName("google.firestore.v1.Firestore", "ExecutePipeline");
                                builder.idempotent = true;
                                StreamRequest defaultRequest = StreamRequest.defaultInstance();
                                // Both marshallers are built from the default instances of the
                                // request and response message types.
                                builder.requestMarshaller = new ProtoMarshaller(defaultRequest);
                                StreamResponse defaultResponse = StreamResponse.defaultInstance();
                                builder.responseMarshaller = new ProtoMarshaller(defaultResponse);
                                method = builder.build();
                                FirestoreStubs.executePipelineMethod = method;
                            }
                        }
                    }
                    ResponseObserver observer = new ResponseObserver(wrapper, responseListener);
                    // The channel task's continuation, a ContextRunnable of kind 14 holding the
                    // provider and the method, runs on the provider's executor;
                    // CallCompleteListener then runs on the channel queue's executor with the
                    // observer and the outgoing request.
                    CallProvider callProvider = channel.callProvider;
                    ((Task) callProvider.channelTask).continueWithTask(((ExecutorHolder) callProvider.executorHolder).executor, new ContextRunnable(14, callProvider, method))
                            .addOnCompleteListener(channel.queue.executor, new CallCompleteListener(channel, observer, outgoingRequest, 1));
                } else {
                    // When the transaction is not open, no call is attempted and the error is set
                    // on the completion source held by the response listener.
                    FirebaseFirestoreException e = new FirebaseFirestoreException("Failed to get result from server.",
                            FirestoreErrorCode.UNAVAILABLE);
                    ((TaskCompletionSource) responseListener.completion).setException(e);
                }
                break;
            }
            // Looks up a named query on the client's async queue with runSync and completes the
            // source with a result built from its target data, or with null when no query has that
            // name.
            case 10: {
                FirestoreContext firestore = (FirestoreContext) this.target;
                String name = (String) this.arg1;
                TaskCompletionSource source = (TaskCompletionSource) this.arg2;
                EngineComponents client = firestore.queryComponents;
                NamedQueryHolder namedQuery = (NamedQueryHolder) ((AsyncQueue) client.delegate).runSync("Get named query", new ContextRunnable(19, client, name));
                if (namedQuery != null) {
                    BundledQuery bundledQuery = namedQuery.bundledQuery;
                    QueryTargetData targetData = bundledQuery.targetData;
                    // Every field comes from the bundled query's target data except the limit
                    // type, which is read from the bundled query itself.
                    source.setResult(new NamedQueryResult(targetData.targetId, targetData.snapshotVersion, targetData.resumeToken, targetData.purpose, targetData.documentsVersion, bundledQuery.limitType, targetData.lastLimboVersion, targetData.listenSequence));
                } else {
                    source.setResult(null);
                }
                break;
            }
            // The bundle load runs entirely on the thread that runs this runnable, reading the
            // stream to its end and reporting through the progress callback.
            case 11:
                this.loadBundle();
                break;
            // Kinds 12 through 21 only pass the three slots, in slot order, to a static method of
            // a Firebase plugin or receiver and add no handling of their own.
            case 12:
                FlutterFirebaseAnalyticsPlugin.setUserId((FlutterFirebaseAnalyticsPlugin) this.target, (String) this.arg1, (TaskCompletionSource) this.arg2);
                break;
            case 13:
                FlutterFirebaseCorePlugin.initializeApp((MessengerHolder) this.target, (TaskCompletionSource) this.arg1, (FlutterFirebaseCorePlugin) this.arg2);
                break;
            case 14:
                FlutterFirebaseCrashlyticsPlugin.setCrashlyticsCollectionEnabled((MessengerHolder) this.target, (FlutterFirebaseCrashlyticsPlugin) this.arg1, (TaskCompletionSource) this.arg2);
                break;
            case 15:
                FlutterFirebaseFirestorePlugin.setIndexConfiguration((GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) this.target, (String) this.arg1, (GeneratedAndroidFirebaseFirestore.VoidResult) this.arg2);
                break;
            case 16:
                FlutterFirebaseFirestorePlugin.documentReferenceGet((GeneratedAndroidFirebaseFirestore.DocumentReferenceRequest) this.target, (GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) this.arg1, (GeneratedAndroidFirebaseFirestore.Result) this.arg2);
                break;
            case 17:
                FlutterFirebaseFirestorePlugin.persistenceCacheIndexManagerRequest((GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) this.target, (GeneratedAndroidFirebaseFirestore.PersistenceCacheIndexManagerRequest) this.arg1, (GeneratedAndroidFirebaseFirestore.VoidResult) this.arg2);
                break;
            case 18:
                FlutterFirebaseFirestorePlugin.writeBatchCommit((GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) this.target, (List) this.arg1, (GeneratedAndroidFirebaseFirestore.VoidResult) this.arg2);
                break;
            case 19:
                FlutterFirebaseFunctionsPlugin.httpsCallable((FlutterFirebaseFunctionsPlugin) this.target, (Map) this.arg1, (TaskCompletionSource) this.arg2);
                break;
            case 20:
                FlutterFirebaseMessagingPlugin.setAutoInitEnabled((FlutterFirebaseMessagingPlugin) this.target, (Map) this.arg1, (TaskCompletionSource) this.arg2);
                break;
            case 21:
                FlutterFirebaseMessagingReceiver.broadcastMessage((MessageWrapper) this.target, (Context) this.arg1, (BroadcastReceiver.PendingResult) this.arg2);
                break;
            // Allocates a listen target id by taking the generator's next value and adding 2, so
            // every id issued here keeps the parity of the starting value; from 4 it hands out 4,
            // then 6, then 8.
            case 22: {
                EngineComponents engineComponents = (EngineComponents) this.target;
                ListenTarget listenTarget = (ListenTarget) this.arg1;
                ListenCallback callback = (ListenCallback) this.arg2;
                TargetIdGenerator generator = engineComponents.generator;
                int nextId = generator.nextId;
                generator.nextId = nextId + 2;
                listenTarget.targetId = nextId;
                // The new entry holds the callback, the allocated id, the id of the queue's
                // current() value and the LISTEN source; it is stored on the target and then
                // registered.
                ListenTargetEntry newEntry = new ListenTargetEntry(callback, nextId, ((AsyncQueue) engineComponents.delegate).current().id(), ListenSource.LISTEN);
                listenTarget.entry = newEntry;
                ((ListenRegistry) engineComponents.listenRegistry).register(newEntry);
                break;
            }
            // Rebuilds the store's snapshot from the source's observers, records the first and
            // last items when there are any, creates the store's item on first use only, and then
            // dispatches the context's current state.
            case 23: {
                ObserverHolder observerHolder = (ObserverHolder) this.target;
                ObserverSource source = (ObserverSource) this.arg1;
                ObserverItem item = (ObserverItem) this.arg2;
                ObserverState state = observerHolder.state;
                ObserverList observers = source.observers();
                ObserverStore store = state.store;
                ObserverContext context = state.context;
                store.snapshot = ObserverSnapshot.from(observers);
                // With an empty observer list, first and last keep whatever values they had
                // before, while the snapshot is still replaced.
                if (!observers.isEmpty()) {
                    store.first = (ObserverItem) observers.get(0);
                    store.last = item;
                }
                // The item is created only once; later runs keep the existing item even though the
                // snapshot and first item may have changed since.
                if (store.item == null) {
                    store.item = ObserverStore.create(context, (ObserverSnapshot) store.snapshot, (ObserverItem) store.first, (ObserverOptions) store.options);
                }
                store.dispatch(context.getState());
                break;
            }
            // Writes the request's path and payload to the sink with the given options, doing
            // nothing else.
            case 24: {
                SyncRequest request = (SyncRequest) this.target;
                SyncSink sink = (SyncSink) this.arg1;
                SyncOptions options = (SyncOptions) this.arg2;
                sink.write(request.path, request.payload, options);
                break;
            }
            // Builds one entry per change record, keyed by the record's document path and holding
            // the changes built for it, adds them to the given map and passes that same map to the
            // callback.
            case 25: {
                LinkedHashMap changes = (LinkedHashMap) this.target;
                List records = (List) this.arg1;
                ListenerCallback callback = (ListenerCallback) this.arg2;
                // The list's starting capacity comes from CollectionUtils.sizeOrDefault, with 10
                // as the fallback value.
                ArrayList entries = new ArrayList<>(CollectionUtils.sizeOrDefault(records, 10));
                for (ChangeRecord record : (Iterable<ChangeRecord>) records) {
                    String path = record.document().path();
                    List recordChanges = ChangeSetHelper.buildChanges(record);
                    entries.add(new MapEntry(path, recordChanges));
                }
                // The caller's map is filled in place, and the same map instance is what the
                // callback receives.
                MapUtils.putAllEntries(changes, entries);
                callback.invoke(changes);
                break;
            }
            // Removes from the transaction's writer every registry entry whose name differs from
            // the current entry's, then closes everything held by the service connection's closer.
            case 26: {
                ServiceHolder serviceHolder = (ServiceHolder) this.target;
                Transaction transaction = (Transaction) this.arg1;
                ServiceEntry current = (ServiceEntry) this.arg2;
                RegistryHolder registry = serviceHolder.registry;
                Iterable names = RegistryUtils.names(registry);
                ArrayList found = new ArrayList<>();
                for (String name : (Iterable<String>) names) {
                    ServiceEntry entry = registry.get(name);
                    // Names that no longer resolve to an entry are skipped, so only existing
                    // entries are considered.
                    if (entry != null) {
                        found.add(entry);
                    }
                }
                ArrayList others = new ArrayList<>();
                int foundCount = found.size();
                int index = 0;
                while (index < foundCount) {
                    Object candidate = found.get(index);
                    index++;
                    // When current is null the comparison is against null, and equals(null) is
                    // false for any non-null name, so every entry found is removed; with names a,
                    // b and c and current b, only a and c are removed.
                    if (!((ServiceEntry) candidate).name.equals(current != null ? current.name : null)) {
                        others.add(candidate);
                    }
                }
                ServiceStore writer = (ServiceStore) transaction.writer;
                int otherCount = others.size();
                int position = 0;
                while (position < otherCount) {
                    Object other = others.get(position);
                    position++;
                    writer.remove((ServiceEntry) other);
                }
                ((ServiceWriter) ((ServiceConnection) transaction.serviceConnection).closer).closeAll();
                break;
            }
            // Sends a method call to the Flutter channel, or drops it when no channel is set.
            case 27:
                this.invokeChannelMethod();
                break;
            // Starts the billing connection and reports at most one false result to the listener.
            case 28:
                this.connectWithLogging();
                break;
            // Kinds below 0 or above 28 all land here, forwarding the snapshot map or the
            // Firestore error to the event sink.
            default:
                QuerySnapshotsStreamHandler.sendSnapshot((EventChannel.EventSink) this.target, (FirebaseFirestoreException) this.arg1, (Map) this.arg2);
        }
    }
}
