/*
 * Bundles unrelated helpers behind one mutable field, `delegate`, whose runtime type is set by the
 * constructor or by the caller and then cast by each method to the type it needs. A method used on
 * an instance whose delegate has another type fails with a ClassCastException, so each instance
 * serves one role. The roles here are: a lazily created sign-in storage singleton, an
 * advertising-id lookup that logs failures by category, tree-node filters that report child
 * changes, permission-result dispatch, billing request bookkeeping, a compare-and-set state
 * holder, signature checks, JSON output and protobuf group writing. The logger methods route every
 * message, tag dropped, through `log` to a map callback.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.WireFormat;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public final class PurchasesSingleton implements NodeFilter, InstanceProvider, TokenCallback, RemoteCall, ActivityResultHandler, ApplicationHook, BillingLogger, Initializer {
    /**
     * Process-wide instance, created at most once by getInstance under the class lock; no other
     * code here writes it.
     */
    public static PurchasesSingleton instance;
    /**
     * Used only when the reflective lookup in the default constructor branch throws.
     */
    public static final InfoFactoryImpl fallbackFactory;
    /**
     * Second element of the component chain built for kind 2.
     */
    public static final NumberedComponent defaultFactory;

    static {
        fallbackFactory = new InfoFactoryImpl(1);
        defaultFactory = new NumberedComponent(28);
    }

    /**
     * The only instance state. Its type depends on how the object was built or last assigned;
     * validateProducts and takePendingPurchase also reassign it.
     */
    public Object delegate;

    /**
     * Chooses the delegate from kind: 2, 5, 10, 11 and 15 each build a specific object, and every
     * other value falls through to the composite info factory branch.
     */
    public PurchasesSingleton(int kind) {
        switch (kind) {
            case 2:
                {
                    Component[] components = {Components.DEFAULT, defaultFactory};
                    ComponentChain chain = new ComponentChain(components, 13);
                    delegate = chain;
                    return;
                }
            case 5:
                delegate = new Checks(11);
                return;
            case 10:
                {
                    UninitializedState initial = UninitializedState.INSTANCE;
                    // Starts in the uninitialized state, which updateState treats as always
                    // replaceable by the first new state.
                    delegate = new StateRef(initial);
                    return;
                }
            case 11:
                delegate = new ConcurrentHashMap<>(16);
                return;
            case 15:
                delegate = new SizedMap(5, 1.0F, false);
                return;
            default:
                {
                    InfoFactory descriptorFactory;
                    // Looks up the static getInstance method by name and invokes it with a null
                    // receiver; any exception, such as the class being absent at runtime, selects
                    // the fallback factory instead.
                    try {
                        descriptorFactory = (InfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                                .getDeclaredMethod("getInstance", null).invoke(null, null);
                    } catch (Exception e) {
                        descriptorFactory = PurchasesSingleton.fallbackFactory;
                    }
                    // Both factories go into the composite in this fixed order, the generated one
                    // first.
                    InfoFactory[] factories = {InfoFactoryImpl.GENERATED, descriptorFactory};
                    CompositeInfoFactory composite = new CompositeInfoFactory();
                    composite.factories = factories;
                    delegate = composite;
                    return;
                }
        }
    }

    public PurchasesSingleton(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Only the id is kept; version and data are not stored.
     */
    public PurchasesSingleton(UUID id, int version, byte[] data) {
        delegate = id;
    }

    /**
     * Leaves delegate null; getInstance assigns the storage right after calling this.
     */
    public PurchasesSingleton() {}

    /**
     * The whole check-and-create runs inside the class lock, so concurrent first calls build one
     * instance. The application context, not the one passed in, is handed to the storage.
     */
    public static PurchasesSingleton getInstance(Context context) {
        PurchasesSingleton current;
        synchronized (PurchasesSingleton.class) {
            Context applicationContext = context.getApplicationContext();
            current = PurchasesSingleton.instance;
            if (current == null) {
                current = new PurchasesSingleton();
                SignInStorage storage = SignInStorage.getInstance(applicationContext);
                current.delegate = storage;
                // The storage is prepared before any key is read from it.
                storage.prepare();
                // If a default account is stored, its options are looked up under a key derived
                // from that account and parsed. A JSON failure is swallowed, so a malformed entry
                // never stops the singleton from being created.
                String account = storage.getString("defaultGoogleSignInAccount");
                if (!TextUtils.isEmpty(account)) {
                    String options = storage.getString(SignInStorage.keyFor("googleSignInOptions", account));
                    if (options != null) {
                        try {
                            GoogleSignInOptions.fromJson(options);
                        } catch (JSONException e) {
                            // stored options that cannot be parsed are ignored
                        }
                    }
                }
                // Published only after the storage is attached and prepared, still inside the
                // lock.
                PurchasesSingleton.instance = current;
            }
        }
        return current;
    }

    /**
     * Holds both this object's monitor and the storage's own lock. The lock is released in finally
     * even if clearing throws, and every entry is cleared in one editor apply.
     */
    public synchronized void clearAll() {
        SignInStorage storage = (SignInStorage) this.delegate;
        ReentrantLock lock = storage.lock;
        lock.lock();
        try {
            storage.prefs.edit().clear().apply();
        }
        finally {
            lock.unlock();
        }
    }

    /**
     * Returns the id only when tracking is not limited and the id differs from the fixed constant
     * below; all other outcomes return null. When limitTracking is true nothing is logged. Each
     * caught exception is logged under the GOOGLE_ERROR category with its own code, and the code
     * is passed on unchanged.
     */
    public static String getAdvertisingId(Application application) {
        try {
            AdIdInfo info = AdIdClient.fetchInfo(application);
            String id = info.id;
            if (!info.limitTracking) {
                // A matching id is not returned: a WARNING-category message is logged and null
                // comes back.
                if (PurchasesLogging.areEqual(id, "00000000-0000-0000-0000-000000000000")) {
                    BillingErrorCategory category = BillingErrorCategory.WARNING;
                    LogMessage message = new LogMessage(category, 22);
                    // The category ordinal is mapped through categoryMap to one of four routes:
                    // values 1, 5, 8 and 9 go to debug, 2, 6, 12 and 14 to error, 3, 10, 11 and 13
                    // to warning, and 4 and 7 to info. Any other value logs nothing. The same
                    // switch is repeated in every catch block below.
                    switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                        case 1:
                        case 5:
                        case 8:
                        case 9:
                            {
                                LogLevel level = LogLevel.DEBUG;
                                BillingLogger handler = PurchasesLogging.logger;
                                // Debug, warning and info output happens only when the configured
                                // level compares at or below the message's level. The message text
                                // is built by invoke only after that check passes.
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    handler.debug("[Purchases] - " + level.name(), (String) message.invoke());
                                }
                                return null;
                            }
                        case 2:
                        case 6:
                        case 12:
                        case 14:
                            // The error route has no level check, so error messages are always
                            // passed to the logger.
                            PurchasesLogging.logger.error((String) message.invoke(), null);
                            return null;
                        case 3:
                        case 10:
                        case 11:
                        case 13:
                            {
                                LogLevel level = LogLevel.WARN;
                                BillingLogger handler = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    handler.warning("[Purchases] - " + level.name(), (String) message.invoke());
                                }
                                return null;
                            }
                        case 4:
                        case 7:
                            {
                                LogLevel level = LogLevel.INFO;
                                BillingLogger handler = PurchasesLogging.logger;
                                if (LogConfig.level.compareTo(level) <= 0) {
                                    handler.info("[Purchases] - " + level.name(), (String) message.invoke());
                                }
                                return null;
                            }
                        default:
                            return null;
                    }
                }
                return id;
            }
        }
        catch (GooglePlayServicesNotAvailableException e) {
            // In the catch blocks the tag comes from LogFormatter.format, while the zero-id branch
            // above builds it by concatenating the level name.
            BillingErrorCategory category = BillingErrorCategory.GOOGLE_ERROR;
            // The failure wraps the caught exception so that its details can be part of the logged
            // text.
            BillingFailure failure = new BillingFailure(17, category, e);
            switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                case 1:
                case 5:
                case 8:
                case 9:
                    {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                case 2:
                case 6:
                case 12:
                case 14:
                    PurchasesLogging.logger.error((String) failure.invoke(), null);
                    break;
                case 3:
                case 10:
                case 11:
                case 13:
                    {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                case 4:
                case 7:
                    {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                default:
                    break;
            }
        }
        catch (GooglePlayServicesRepairableException e) {
            BillingErrorCategory category = BillingErrorCategory.GOOGLE_ERROR;
            BillingFailure failure = new BillingFailure(18, category, e);
            switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                case 1:
                case 5:
                case 8:
                case 9:
                    {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                case 2:
                case 6:
                case 12:
                case 14:
                    PurchasesLogging.logger.error((String) failure.invoke(), null);
                    break;
                case 3:
                case 10:
                case 11:
                case 13:
                    {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                case 4:
                case 7:
                    {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                default:
                    break;
            }
        }
        catch (TimeoutException e) {
            BillingErrorCategory category = BillingErrorCategory.GOOGLE_ERROR;
            BillingFailure failure = new BillingFailure(19, category, e);
            switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                case 1:
                case 5:
                case 8:
                case 9:
                    {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                case 2:
                case 6:
                case 12:
                case 14:
                    PurchasesLogging.logger.error((String) failure.invoke(), null);
                    break;
                case 3:
                case 10:
                case 11:
                case 13:
                    {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                case 4:
                case 7:
                    {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                default:
                    break;
            }
        }
        catch (IOException e) {
            BillingErrorCategory category = BillingErrorCategory.GOOGLE_ERROR;
            BillingFailure failure = new BillingFailure(20, category, e);
            switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                case 1:
                case 5:
                case 8:
                case 9:
                    {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                case 2:
                case 6:
                case 12:
                case 14:
                    PurchasesLogging.logger.error((String) failure.invoke(), null);
                    break;
                case 3:
                case 10:
                case 11:
                case 13:
                    {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                case 4:
                case 7:
                    {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                default:
                    break;
            }
        }
        catch (NullPointerException e) {
            BillingErrorCategory category = BillingErrorCategory.GOOGLE_ERROR;
            BillingFailure failure = new BillingFailure(21, category, e);
            switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                case 1:
                case 5:
                case 8:
                case 9:
                    {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                case 2:
                case 6:
                case 12:
                case 14:
                    PurchasesLogging.logger.error((String) failure.invoke(), null);
                    break;
                case 3:
                case 10:
                case 11:
                case 13:
                    {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                case 4:
                case 7:
                    {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) failure.invoke());
                        }
                        break;
                    }
                default:
                    break;
            }
        }
        catch (NoSuchMethodError e) {
            // NoSuchMethodError is an Error, not an Exception, so it needs its own catch. Its
            // message carries no cause.
            BillingErrorCategory category = BillingErrorCategory.GOOGLE_ERROR;
            LogMessage message = new LogMessage(category, 23);
            switch (BillingLogSwitchMap.categoryMap[category.ordinal()]) {
                case 1:
                case 5:
                case 8:
                case 9:
                    {
                        LogLevel level = LogLevel.DEBUG;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.debug(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                case 2:
                case 6:
                case 12:
                case 14:
                    PurchasesLogging.logger.error((String) message.invoke(), null);
                    break;
                case 3:
                case 10:
                case 11:
                case 13:
                    {
                        LogLevel level = LogLevel.WARN;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.warning(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                case 4:
                case 7:
                    {
                        LogLevel level = LogLevel.INFO;
                        BillingLogger handler = PurchasesLogging.logger;
                        if (LogConfig.level.compareTo(level) <= 0) {
                            handler.info(LogFormatter.format(level, new StringBuilder("[Purchases] - ")), (String) message.invoke());
                        }
                        break;
                    }
                default:
                    break;
            }
        }
        // Reached after any catch block, and also when limitTracking is true.
        return null;
    }

    @Override
    public IndexedNode filterNode(IndexedNode indexed, Node priority) {
        // An empty node is returned as is. Otherwise a new IndexedNode carries the updated
        // priority while reusing the old index and indexed entries.
        if(indexed.node.isEmpty()) {
            return indexed;
        }
        return new IndexedNode(indexed.node.updatePriority(priority), indexed.index, indexed.indexedEntries);
    }

    @Override
    public void accept(Object client, Object completion) {
        // The delegate must be the request parameters. The parcel gets the params and then the
        // callback binder, and the receiving side must read them in that same order.
        RequestParams params = (RequestParams) this.delegate;
        BaseClient serviceClient = (ServiceClient) client;
        TaskCompletionSource source = (TaskCompletionSource) completion;
        // The result comes back asynchronously through this stub, which completes the given
        // TaskCompletionSource.
        ResultCallbackStub callback = new ResultCallbackStub(0, source);
        ServiceProxy proxy = (RemoteServiceProxy) serviceClient.getService();
        Parcel parcel = proxy.obtainData();
        ParcelWriter.writeTyped(parcel, params);
        parcel.writeStrongBinder(callback);
        // One-way transaction with code 4: the call does not wait for the remote side.
        proxy.transactOneWay(parcel, 4);
    }

    @Override
    public Object get() {
        // Each call builds a new MultiHandler from the held context; nothing is cached.
        Context context = ((ContextHolder) this.delegate).context;
        NumberedProvider provider = new NumberedProvider(23);
        NumberedComponent component = new NumberedComponent(22);
        return new MultiHandler(19, context, provider, component, false);
    }

    @Override
    public NodeIndex getIndex() {
        return (NodeIndex) this.delegate;
    }

    @Override
    public void handlePermissionResult(Object result) {
        // The map holds permission name to granted flag. Keys and values are copied separately, so
        // permissions[i] matches grantResults[i] only through the map's shared iteration order.
        Map map = (Map) result;
        FragmentManagerBase manager = (FragmentManagerBase) this.delegate;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList<>(map.values());
        int[] grantResults = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            // True becomes PERMISSION_GRANTED and false becomes PERMISSION_DENIED. A null value
            // would throw on unboxing.
            grantResults[i] = ((Boolean) grants.get(i)).booleanValue() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Removes the oldest pending launch, so results are matched to requests first in, first
        // out. With no pending entry the result is logged and dropped.
        LaunchedFragmentInfo info = (LaunchedFragmentInfo) manager.launchedFragments.pollFirst();
        if(info == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = info.who;
        int requestCode = info.requestCode;
        BaseFragment fragment = manager.fragmentStore.findFragmentByWho(who);
        // The pending entry has already been consumed, so a result for a fragment that no longer
        // exists is lost after this warning.
        if(fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void debug(String tag, String message) {
        // The tag is ignored; only the level and message reach the callback.
        this.log(LogLevel.DEBUG, message);
    }

    @Override
    public void error(String message, Throwable throwable) {
        // With a throwable the text becomes, for example, "failed. Throwable: " followed by the
        // throwable's toString. With null the message is passed unchanged.
        String text = throwable != null ? new StringBuilder(message).append(". Throwable: ").append(throwable).toString() : message;
        this.log(LogLevel.ERROR, text);
    }

    @Override
    public PurchasesSingleton getThis() {
        return this;
    }

    @Override
    public void info(String tag, String message) {
        this.log(LogLevel.INFO, message);
    }

    @Override
    public void initialize(Application application, InitCallback callback) {
        // The task is queued on the serial executor held in delegate, so it runs later and in
        // order with earlier queued work, not during this call.
        SerialExecutor.enqueue((SerialExecutor) this.delegate, new SaveBundleTask(this, application, callback));
    }

    /**
     * Gives the document keys for a target. If its limbo resolution has already received a
     * document, the result is that single key. Otherwise it is the union of the synced documents
     * of every query mapped to the target that has a view. A target with no queries gives the
     * empty set.
     */
    public SortedKeySet collectPaths(int targetId) {
        SyncState state = ((SyncHost) this.delegate).state();
        HashMap viewsByQuery = state.viewsByQuery;
        HashMap queriesByTarget = (HashMap) state.queriesByTarget;
        LimboResolution limbo = (LimboResolution) ((HashMap) state.limboByTarget).get(targetId);
        SortedKeySet keys;
        if(limbo != null && limbo.receivedDocument) {
            keys = DocumentKeys.EMPTY.insert(limbo.key);
        }
        else {
            keys = DocumentKeys.EMPTY;
            if(queriesByTarget.containsKey(targetId)) {
                for(TargetQuery query : (List<TargetQuery>) queriesByTarget.get(targetId)) {
                    if(viewsByQuery.containsKey(query)) {
                        SortedKeySet synced = ((QueryView) viewsByQuery.get(query)).view.syncedDocuments;
                        // insert the smaller set into the larger one
                        if(keys.map.size() >= synced.map.size()) {
                            SortedKeySet larger = keys;
                            keys = synced;
                            synced = larger;
                        }
                        Iterator iterator = keys.iterator();
                        while(true) {
                            WrappingIterator wrapping = (WrappingIterator) iterator;
                            if(!((Iterator) wrapping.inner).hasNext()) {
                                break;
                            }
                            // Each insert returns a set that replaces synced, and the merged
                            // result becomes the new accumulator.
                            synced = synced.insert(wrapping.next());
                        }
                        keys = synced;
                    }
                }
            }
        }
        return keys;
    }

    @Override
    public void completeWith(String result) {
        ((TaskCompletionSource) this.delegate).setResult(result);
    }

    @Override
    public boolean isEnabled() {
        // Always reports disabled, whatever the delegate holds.
        return false;
    }

    public void log(LogLevel logLevel, String message) {
        MapCallback callback = (MapCallback) this.delegate;
        KeyValue[] entries = new KeyValue[2];
        // Locale.ROOT keeps the upper-cased level name the same on every device locale.
        String levelName = logLevel.name().toUpperCase(Locale.ROOT);
        entries[0] = new KeyValue("logLevel", levelName);
        entries[1] = new KeyValue("message", message);
        // The callback receives a two-entry map with the keys "logLevel" and "message".
        callback.invoke(MapBuilders.mapOf(entries));
    }

    public void dispatchToAll(PurchaseError error) {
        BillingClientWrapper wrapper = (BillingClientWrapper) this.delegate;
        // Under the wrapper's monitor, every pending request is failed with the same error, after
        // the wrapper is prepared.
        synchronized(wrapper) {
            wrapper.prepare();
            Iterator iterator = wrapper.pendingRequests().iterator();
            while(iterator.hasNext()) {
                wrapper.failRequest((PendingRequest) iterator.next(), error);
            }
        }
    }

    /**
     * First decides under the wrapper's lock whether every group is covered by the cache. The
     * query task is then started outside the lock with that flag and a pair of connection
     * callbacks.
     */
    public void refreshPurchases(List groups) {
        ValueRef callbacks = new ValueRef();
        DatabaseHolder allCached = new DatabaseHolder();
        BillingClientWrapper wrapper = (BillingClientWrapper) this.delegate;
        synchronized(wrapper) {
            boolean cached;
            check: {
                // A group counts as covered once any one of its ids is in the cache. A group with
                // an empty id list ends the check as not covered, and an empty group list counts
                // as covered. Example: with groups [a, b] and [c] and only b cached, the first
                // group passes, c misses, and the flag is false.
                if(!groups.isEmpty()) {
                    Iterator iterator = groups.iterator();
                    nextGroup: while(iterator.hasNext()) {
                        List productIds = ((ProductGroup) iterator.next()).productIds;
                        if(productIds == null || !productIds.isEmpty()) {
                            for(String productId : (List<String>) productIds) {
                                // Takes a fresh cache snapshot for each id checked.
                                if(wrapper.cache.snapshot().entries.containsKey(productId)) {
                                    continue nextGroup;
                                }
                            }
                        }
                        cached = false;
                        break check;
                    }
                }
                cached = true;
            }
            allCached.flag = cached;
            wrapper.cache.snapshot();
            // Two callbacks built with modes 1 and 0 are paired and handed to the task through the
            // shared ValueRef.
            ConnectionCallback primary = new ConnectionCallback(wrapper, 1);
            ConnectionCallback secondary = new ConnectionCallback(wrapper, 0);
            callbacks.value = new Pair<>(primary, secondary);
        }
        BillingClientWrapper client = (BillingClientWrapper) this.delegate;
        client.execute(new QueryTask(client, groups, allCached, callbacks, 8));
        ((BillingClientWrapper) this.delegate).updateStatus(ConnectionHint.NONE);
    }

    public void validateProducts(ArrayList products) {
        // An empty list is rejected. Otherwise the distinct product types are collected, with
        // "play_pass_subs" left out, and at most one other type is allowed. For example, subs with
        // play_pass_subs gives one type and passes; subs with inapp gives two and is rejected.
        if(!products.isEmpty()) {
            HashSet productTypes = new HashSet<>();
            for(Object item : products) {
                ProductRequest product = (ProductRequest) item;
                if(!"play_pass_subs".equals(product.productType)) {
                    productTypes.add(product.productType);
                }
            }
            if(productTypes.size() <= 1) {
                // Only a valid list replaces the delegate, and a copy is stored rather than the
                // caller's list.
                this.delegate = ListUtils.copyOf(products);
                return;
            }
            Checks.illegalArgument("All products should be of the same product type.");
            return;
        }
        Checks.illegalArgument("Product list cannot be empty.");
    }

    public int mimeTypeToFlags(TrackFormat format) {
        String mimeType = format.sampleMimeType;
        // A null or non-image MIME type gets the all-zero capabilities. Every image type gets at
        // least the first argument 1.
        if(mimeType != null && MimeTypes.isImage(mimeType)) {
            int sdkInt = DeviceInfo.SDK_INT;
            int kind = -1;
            switch(mimeType) {
                case "image/avif":
                    kind = 0;
                    break;
                case "image/heic":
                    kind = 1;
                    break;
                case "image/heif":
                    kind = 2;
                    break;
                case "image/jpeg":
                    kind = 3;
                    break;
                case "image/webp":
                    kind = 4;
                    break;
                case "image/bmp":
                    kind = 5;
                    break;
                case "image/png":
                    kind = 6;
                    break;
                default:
                    break;
            }
            // AVIF needs SDK 34 or later, and HEIC or HEIF needs SDK 26 or later. JPEG, WebP, BMP
            // and PNG get 4 on any SDK. Example: HEIC on SDK 25 breaks out of the switch and gets
            // 1.
            switch(kind) {
                case 0:
                    if(sdkInt >= 34) {
                        return Capabilities.create(4, 0, 0, 0);
                    }
                    break;
                case 1:
                case 2:
                    if(sdkInt >= 26) {
                        return Capabilities.create(4, 0, 0, 0);
                    }
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    return Capabilities.create(4, 0, 0, 0);
                default:
                    break;
            }
            return Capabilities.create(1, 0, 0, 0);
        }
        return Capabilities.create(0, 0, 0, 0);
    }

    public DataState readState() {
        return (DataState) ((StateRef) this.delegate).get();
    }

    @Override
    public void onError(String error) {
        ((TaskCompletionSource) this.delegate).setException(new Exception(error));
    }

    /**
     * Returns the pending purchase and clears it only when its state is PURCHASE_INITIATED, its
     * product ids match and its request date is at or before the timestamp. Otherwise it returns
     * null and keeps the pending purchase. A null timestamp always gives null. The method is
     * synchronized, so only one caller can take a given purchase.
     */
    public synchronized PendingPurchase takePendingPurchase(List productIds, Long timestamp) {
        PendingPurchase pending = (PendingPurchase) this.delegate;
        if(pending != null) {
            boolean inTime = false;
            if(timestamp != null) {
                long limit = timestamp.longValue();
                if(pending.request.date.getTime() <= limit) {
                    inTime = true;
                }
            }
            if(pending.state == PurchaseState.PURCHASE_INITIATED && CollectionUtils.matches(productIds, pending.flowData.productIds) && inTime) {
                this.delegate = null;
                return pending;
            }
        }
        return null;
    }

    @Override
    public IndexedNode updateChild(IndexedNode indexed, ChildKey key, Node newChild, Path affectedPath, ChildSource source, ChangeAccumulator accumulator) {
        NodeIndex index = (NodeIndex) this.delegate;
        // The node must carry the same index object this filter holds; identity is compared, not
        // equality.
        Assertions.check("The index must match the filter", indexed.index == index);
        Node snap = indexed.node;
        Node oldChild = snap.getImmediateChild(key);
        // Nothing changes when the child at the affected path is equal and emptiness is the same,
        // so an unchanged update returns the same IndexedNode and records no change.
        if(!oldChild.getChildAt(affectedPath).equals(newChild.getChildAt(affectedPath)) || oldChild.isEmpty() != newChild.isEmpty()) {
            if(accumulator != null) {
                if(newChild.isEmpty()) {
                    // Removing a child that the snapshot does not have is only allowed on a leaf,
                    // where there is nothing to remove.
                    if(snap.hasChild(key)) {
                        IndexedNode removed = IndexedNode.from(oldChild);
                        accumulator.add(new Change(Change.REMOVED, removed, key, null, null));
                    }
                    else {
                        Assertions.check("A child remove without an old child only makes sense on a leaf node", snap.isLeafNode());
                    }
                }
                else if(oldChild.isEmpty()) {
                    IndexedNode added = IndexedNode.from(newChild);
                    accumulator.add(new Change(Change.ADDED, added, key, null, null));
                }
                else {
                    IndexedNode changed = IndexedNode.from(newChild);
                    IndexedNode previous = IndexedNode.from(oldChild);
                    accumulator.add(new Change(Change.CHANGED, changed, key, null, previous));
                }
            }
            // On a leaf an empty new child leaves the snapshot as is; every other case writes the
            // new child.
            return snap.isLeafNode() && newChild.isEmpty() ? indexed : indexed.updateChild(key, newChild);
        }
        return indexed;
    }

    @Override
    public IndexedNode updateChildren(IndexedNode oldSnap, IndexedNode newSnap, ChangeAccumulator accumulator) {
        // Reports the differences between the snapshots and returns newSnap unchanged; nothing is
        // filtered out here.
        NodeIndex index = (NodeIndex) this.delegate;
        boolean sameIndex = newSnap.index == index;
        Node newNode = newSnap.node;
        Assertions.check("Can\'t use IndexedNode that doesn\'t have filter\'s index", sameIndex);
        if(accumulator != null) {
            Node oldNode = oldSnap.node;
            // Removals are recorded first, one per old child missing from the new node.
            for(NamedNode child : (Iterable<NamedNode>) oldNode) {
                if(!newNode.hasChild(child.name)) {
                    ChildKey name = child.name;
                    IndexedNode removed = IndexedNode.from(child.node);
                    accumulator.add(new Change(Change.REMOVED, removed, name, null, null));
                }
            }
            // A leaf has no children to compare. Otherwise each new child is reported as changed
            // when its old value differs, or as added when it had no old value.
            if(!newNode.isLeafNode()) {
                for(NamedNode child : (Iterable<NamedNode>) newNode) {
                    ChildKey name = child.name;
                    Node node = child.node;
                    if(oldNode.hasChild(name)) {
                        Node oldChild = oldNode.getImmediateChild(name);
                        if(!oldChild.equals(node)) {
                            IndexedNode changed = IndexedNode.from(node);
                            IndexedNode previous = IndexedNode.from(oldChild);
                            accumulator.add(new Change(Change.CHANGED, changed, name, null, previous));
                        }
                        continue;
                    }
                    IndexedNode added = IndexedNode.from(node);
                    accumulator.add(new Change(Change.ADDED, added, name, null, null));
                }
            }
        }
        return newSnap;
    }

    /**
     * A compare-and-set loop: it reads the current state, picks the next one and retries if
     * another thread changed the reference in between. An error or uninitialized state is always
     * replaced. A versioned state is replaced only by a strictly higher version: current 3 with
     * new 3 keeps 3, while new 4 replaces it. A final state is kept.
     */
    public void updateState(DataState newState) {
        StateRef ref = (StateRef) this.delegate;
        Object current;
        Object next;
        do {
            current = ref.get();
            next = (DataState) current;
            if(!(next instanceof ReadErrorState) && !PurchasesLogging.areEqual(next, UninitializedState.INSTANCE)) {
                if(!(next instanceof VersionedState)) {
                    if(!(next instanceof FinalState)) {
                        // An unexpected state and an unmatched type both end the update without
                        // writing.
                        if(next instanceof UnexpectedState) {
                            Checks.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542");
                            return;
                        }
                        KotlinErrors.noBranchMatched();
                        return;
                    }
                }
                else if(newState.version > ((VersionedState) next).version) {
                    next = newState;
                }
            }
            else {
                next = newState;
            }
            // A null on either side is swapped for the null marker before the compare-and-set.
            NullMarker nullMarker = Sentinels.NULL;
            if(current == null) {
                current = nullMarker;
            }
            if(next == null) {
                next = nullMarker;
            }
        }
        while(!ref.compareAndSet(current, next));
    }

    @Override
    public void verbose(String tag, String message) {
        this.log(LogLevel.VERBOSE, message);
    }

    public void verifySignature(byte[] signature, byte[] data) throws GeneralSecurityException {
        MultiHandler handler = (MultiHandler) this.delegate;
        byte[] suffix = handler.messageSuffix;
        byte[] prefix = handler.outputPrefix;
        // With no prefix and no suffix the signature and data go to the raw check unchanged.
        if(prefix.length == 0 && suffix.length == 0) {
            handler.verifyRaw(signature, data);
            return;
        }
        // A signature shorter than the prefix, or one whose leading bytes differ from it, fails as
        // a prefix mismatch.
        if(signature.length >= prefix.length) {
            for(int i = 0; i < prefix.length; i++) {
                if(signature[i] != prefix[i]) {
                    SecurityErrors.fail("Invalid signature (output prefix mismatch)");
                    return;
                }
            }
            if(suffix.length != 0) {
                byte[][] parts = {data, suffix};
                int total = 0;
                for(int i = 0; i < 2; i++) {
                    byte[] part = parts[i];
                    // Checks each addition before making it, so the data plus suffix length can
                    // never wrap past Integer.MAX_VALUE.
                    if(total > Integer.MAX_VALUE - part.length) {
                        SecurityErrors.fail("exceeded size limit");
                        return;
                    }
                    total += part.length;
                }
                byte[] joined = new byte[total];
                int offset = 0;
                for(int i = 0; i < 2; i++) {
                    byte[] part = parts[i];
                    System.arraycopy(part, 0, joined, offset, part.length);
                    offset += part.length;
                }
                // With a suffix, the bytes checked are data followed by suffix.
                data = joined;
            }
            // Only the bytes after the prefix are checked. For example, a 5-byte prefix and a
            // 69-byte signature leave 64 bytes.
            handler.verifyRaw(Arrays.copyOfRange(signature, prefix.length, signature.length), data);
            return;
        }
        SecurityErrors.fail("Invalid signature (output prefix mismatch)");
    }

    public String toJsonString(Object value) {
        StringWriter writer = new StringWriter();
        try {
            JsonFormat format = (JsonFormat) this.delegate;
            // The indent, lenient, serializeNulls and htmlSafe options all come from the
            // JsonFormat delegate.
            JsonStreamWriter jsonWriter = new JsonStreamWriter(writer, format.indent, format.lenient, format.serializeNulls, format.htmlSafe);
            jsonWriter.writeValue(value);
            jsonWriter.finish();
            jsonWriter.out.flush();
        }
        catch(IOException ignored) {
            // whatever was written before the failure is returned
        }
        // After an IOException whatever reached the writer is still returned, so the result may be
        // partial JSON.
        return writer.toString();
    }

    @Override
    public void warning(String tag, String message) {
        this.log(LogLevel.WARN, message);
    }

    public void writeMessage(int fieldNumber, Object message, MessageSchema schema) {
        CodedWriter writer = (CodedWriter) this.delegate;
        MessageLite value = (MessageLite) message;
        // Group encoding: a start tag and an end tag with the same field number enclose the body,
        // and a reader needs the matching end tag to know where the group ends.
        writer.writeTag(fieldNumber, WireFormat.WIRETYPE_START_GROUP);
        // The body is written by the schema straight to the writer's output, between the two tags.
        schema.writeTo(value, writer.output);
        writer.writeTag(fieldNumber, WireFormat.WIRETYPE_END_GROUP);
    }
}
