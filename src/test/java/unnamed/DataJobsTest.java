/*
 * Checks several unrelated jobs that PurchasesSingleton takes on, chosen by its constructor
 * argument. These are building a delegate from an int kind, filtering IndexedNode trees by
 * priority while recording Change entries in a ChangeAccumulator, providing handlers, and mapping
 * image MIME types to flags by SDK level. The rest are versioned state updates, signature checks
 * with a prefix and suffix, JSON writing and group-framed protobuf output. Helpers build children
 * nodes from name and value pairs and check one recorded change by key.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;

import androidx.datastore.preferences.PreferencesProto;

import java.io.ByteArrayOutputStream;
import java.security.*;
import java.security.spec.ECGenParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

import kotlin.NoWhenBranchMatchedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {
    private static final Path HERE = new Path("");
    /**
     * One filter indexed by priority is shared by all the filter tests.
     */
    private static final PurchasesSingleton FILTER = new PurchasesSingleton(NodeIndex.PRIORITY);

    private static ChildKey key(String name) {
        return new ChildKey(name);
    }

    /** A children node from name, value pairs. */
    private static Node node(Object... pairs) {
        // Each pair adds a child through updateChild starting from EMPTY; plain values become
        // leaves, so node("a", 1) has one leaf child named a.
        Node result = Node.EMPTY;
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            result = result.updateChild(key((String) pairs[i]), v instanceof Node ? (Node) v : Node.leaf(v));
        }
        return result;
    }

    /**
     * Checks the change recorded for name: its type, its new node as a leaf of node, and the old
     * node's value, with null standing for no old node.
     */
    private static void assertChange(ChangeAccumulator changes, String name, int type, Object node, Object old) {
        Change change = changes.changes.get(key(name));
        assertEquals(type, change.type);
        assertEquals(Node.leaf(node), change.indexedNode.node);
        assertEquals(old, change.oldIndexedNode == null ? null : change.oldIndexedNode.node.value);
    }

    @Test
    public void constructorsBuildTheirDelegates() {
        // Kind 2 gives a ComponentChain of the default component and the shared default factory;
        // kinds 5, 10, 11 and 15 give a Checks, the uninitialized state, a ConcurrentHashMap and a
        // SizedMap.
        ComponentChain chain = (ComponentChain) new PurchasesSingleton(2).delegate;
        assertArrayEquals(new Component[] {Components.DEFAULT, PurchasesSingleton.defaultFactory}, chain.components);
        assertEquals(11, ((Checks) new PurchasesSingleton(5).delegate).kind);
        assertSame(UninitializedState.INSTANCE, new PurchasesSingleton(10).readState());
        assertTrue(new PurchasesSingleton(11).delegate instanceof ConcurrentHashMap);
        assertTrue(new PurchasesSingleton(15).delegate instanceof SizedMap);
        // No descriptor-based factory here, so the fallback follows the generated one.
        CompositeInfoFactory composite = (CompositeInfoFactory) new PurchasesSingleton(0).delegate;
        assertArrayEquals(new InfoFactory[] {InfoFactoryImpl.GENERATED, PurchasesSingleton.fallbackFactory}, composite.factories);
        UUID id = new UUID(1, 2);
        // The three-argument constructor keeps the given UUID itself as its delegate.
        assertSame(id, new PurchasesSingleton(id, 1, null).delegate);
    }

    @Test
    public void filterNodeReplacesOnlyThePriority() {
        assertSame(NodeIndex.PRIORITY, FILTER.getIndex());
        IndexedNode indexed = IndexedNode.from(node("a", 1, "b", 2));
        // filterNode sets the .priority child to the new priority and reuses the indexed entries;
        // an empty node is returned unchanged.
        IndexedNode filtered = FILTER.filterNode(indexed, Node.leaf(5));
        assertEquals(Node.leaf(5), filtered.node.getChildAt(new Path(".priority")));
        // Clearing the priority gives back the original node, so nothing but the priority changed.
        assertEquals(indexed.node, filtered.node.updatePriority(Node.EMPTY));
        assertSame(indexed.indexedEntries, filtered.indexedEntries);
        IndexedNode empty = IndexedNode.from(Node.EMPTY);
        assertSame(empty, FILTER.filterNode(empty, Node.leaf(5)));
    }

    @Test
    public void updateChildRecordsAddChangeAndRemove() {
        ChangeAccumulator changes = new ChangeAccumulator();
        // Three updates add c, change a from 1 to 9 and remove b; only the CHANGED entry carries
        // an old value.
        IndexedNode result = FILTER.updateChild(IndexedNode.from(node("a", 1, "b", 2)), key("c"), Node.leaf(3), HERE, null, changes);
        result = FILTER.updateChild(result, key("a"), Node.leaf(9), HERE, null, changes);
        result = FILTER.updateChild(result, key("b"), Node.EMPTY, HERE, null, changes);
        assertEquals(node("a", 9, "c", 3), result.node);
        assertChange(changes, "c", Change.ADDED, 3, null);
        assertChange(changes, "a", Change.CHANGED, 9, 1);
        assertChange(changes, "b", Change.REMOVED, 2, null);
        // Children equal at the affected path change nothing.
        ChangeAccumulator none = new ChangeAccumulator();
        // An update equal to the current child returns the same IndexedNode and records nothing;
        // with affected path y only y is compared, so the differing z is ignored.
        assertSame(result, FILTER.updateChild(result, key("a"), Node.leaf(9), HERE, null, none));
        IndexedNode deep = IndexedNode.from(node("x", node("y", 1, "z", 2)));
        assertSame(deep, FILTER.updateChild(deep, key("x"), node("y", 1, "z", 3), new Path("y"), null, none));
        // A leaf's removed priority has no old child to report; the leaf stays.
        IndexedNode leaf = IndexedNode.from(Node.leaf("v").updatePriority(Node.leaf(1)));
        assertSame(leaf, FILTER.updateChild(leaf, ChildKey.PRIORITY, Node.EMPTY, HERE, null, none));
        assertTrue(none.changes.isEmpty());
        // A node indexed by key rather than priority fails an assertion.
        IndexedNode byKey = IndexedNode.from(node("a", 1), NodeIndex.KEY);
        assertThrows(AssertionError.class, () -> FILTER.updateChild(byKey, key("b"), Node.leaf(2), HERE, null, null));
    }

    @Test
    public void updateChildrenReportsRemovalsFirst() {
        IndexedNode oldSnap = IndexedNode.from(node("a", 1, "b", 2, "c", 3));
        IndexedNode newSnap = IndexedNode.from(node("a", 1, "b", 5, "d", 4));
        ChangeAccumulator changes = new ChangeAccumulator();
        // updateChildren returns the new snapshot, and the key order [c, b, d] shows the removal
        // is recorded before the change and the addition.
        assertSame(newSnap, FILTER.updateChildren(oldSnap, newSnap, changes));
        assertEquals("[c, b, d]", changes.changes.keySet().toString());
        assertChange(changes, "c", Change.REMOVED, 3, null);
        assertChange(changes, "b", Change.CHANGED, 5, 2);
        assertChange(changes, "d", Change.ADDED, 4, null);
        ChangeAccumulator leafChanges = new ChangeAccumulator();
        // A leaf has no children, so every old child a, b and c is reported.
        FILTER.updateChildren(oldSnap, IndexedNode.from(Node.leaf("x")), leafChanges);
        assertEquals("[a, b, c]", leafChanges.changes.keySet().toString());
        // A null accumulator is allowed and still returns the new snapshot.
        assertSame(newSnap, FILTER.updateChildren(oldSnap, newSnap, null));
        IndexedNode byKey = IndexedNode.from(newSnap.node, NodeIndex.KEY);
        assertThrows(AssertionError.class, () -> FILTER.updateChildren(oldSnap, byKey, null));
    }

    @Test
    public void getBuildsANewHandlerOnEveryCall() {
        Context context = RuntimeEnvironment.getApplication();
        PurchasesSingleton provider = new PurchasesSingleton(new ContextHolder(context));
        // get builds a MultiHandler holding the provider's context, a new one on each call.
        MultiHandler first = (MultiHandler) provider.get();
        assertSame(context, first.context);
        assertNotSame(first, provider.get());
    }

    @Test
    public void mimeTypeToFlagsFollowsTypeAndSdk() {
        PurchasesSingleton renderer = new PurchasesSingleton();
        // At the SDK level the test runs with, these seven image types map to 4, GIF to 1, and any
        // other type or a null type to 0.
        for (String type : "jpeg webp bmp png avif heic heif".split(" ")) {
            assertEquals(type, 4, renderer.mimeTypeToFlags(new TrackFormat("image/" + type)));
        }
        assertEquals(1, renderer.mimeTypeToFlags(new TrackFormat("image/gif")));
        assertEquals(0, renderer.mimeTypeToFlags(new TrackFormat("video/mp4")));
        assertEquals(0, renderer.mimeTypeToFlags(new TrackFormat(null)));
        int sdk = DeviceInfo.SDK_INT;
        try {
            // At SDK 33 AVIF falls back to 1 while HEIF keeps 4, and at 25 HEIC falls back to 1;
            // finally restores the shared static for other tests.
            DeviceInfo.SDK_INT = 33;
            assertEquals(1, renderer.mimeTypeToFlags(new TrackFormat("image/avif")));
            assertEquals(4, renderer.mimeTypeToFlags(new TrackFormat("image/heif")));
            DeviceInfo.SDK_INT = 25;
            assertEquals(1, renderer.mimeTypeToFlags(new TrackFormat("image/heic")));
        } finally {
            DeviceInfo.SDK_INT = sdk;
        }
    }

    /**
     * Runs one updateState from the given current state on a fresh store and returns the state it
     * then holds.
     */
    private static DataState update(DataState current, DataState next) {
        PurchasesSingleton store = new PurchasesSingleton(new StateRef(current));
        store.updateState(next);
        return store.readState();
    }

    @Test
    public void updateStateKeepsTheVersionRules() {
        PurchasesSingleton store = new PurchasesSingleton(10);
        VersionedState three = new VersionedState("three", 3);
        VersionedState four = new VersionedState("four", 4);
        // Lower or equal versions are ignored: two and "three again" leave three in place, and
        // four replaces it.
        store.updateState(three);
        store.updateState(new VersionedState("two", 2));
        store.updateState(new VersionedState("three again", 3));
        assertSame(three, store.readState());
        store.updateState(four);
        assertSame(four, store.readState());
        // A read error state is replaced, a final state is kept, an unexpected state throws
        // IllegalStateException, and a null current state matches no branch of the Kotlin when.
        assertSame(three, update(new ReadErrorState(new Exception(), 9), three));
        FinalState closed = new FinalState(new Exception());
        assertSame(closed, update(closed, four));
        Exception error = assertThrows(IllegalStateException.class, () -> update(new UnexpectedState(1), four));
        assertTrue(error.getMessage().startsWith("This is a bug in DataStore."));
        assertThrows(NoWhenBranchMatchedException.class, () -> update(null, four));
        // Racing writers: the highest version wins.
        PurchasesSingleton raced = new PurchasesSingleton(10);
        // 4000 updates with versions 0 to 3999 race in parallel, and the highest must be kept
        // whatever order they land in.
        IntStream.range(0, 4000).parallel().forEach(v -> raced.updateState(new VersionedState(v, v)));
        assertEquals(3999, raced.readState().version);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    @Test
    public void verifySignatureChecksPrefixSuffixAndSignature() throws Exception {
        // A fresh P-256 key signs the data alone and then the data followed by the one-byte
        // suffix.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(pair.getPrivate());
        byte[] data = {7, 8, 9};
        byte[] suffix = {0};
        byte[] prefix = {1, 2, 3, 4, 5};
        signer.update(data);
        byte[] plain = signer.sign();
        signer.update(concat(data, suffix));
        byte[] suffixed = signer.sign();
        new PurchasesSingleton(new MultiHandler(pair.getPublic(), "SHA256withECDSA", new byte[0], new byte[0])).verifySignature(plain, data);
        PurchasesSingleton verifier = new PurchasesSingleton(new MultiHandler(pair.getPublic(), "SHA256withECDSA", prefix, suffix));
        // With a prefix and suffix set, the input must start with the prefix, followed by a
        // signature over the data plus the suffix.
        verifier.verifySignature(concat(prefix, suffixed), data);
        // A changed last prefix byte, an input shorter than the prefix, and a signature over the
        // data without the suffix are all rejected with GeneralSecurityException.
        for (byte[] bad : new byte[][] {concat(new byte[] {1, 2, 3, 4, 6}, suffixed), {1, 2}, concat(prefix, plain)}) {
            assertThrows(GeneralSecurityException.class, () -> verifier.verifySignature(bad, data));
        }
        // Verifying the right signature against other data fails as well.
        assertThrows(GeneralSecurityException.class, () -> verifier.verifySignature(concat(prefix, suffixed), suffix));
    }

    @Test
    public void toJsonStringWritesWithTheFormatOptions() {
        // The keys s, l and z keep this order in the output; s holds markup characters and z a
        // null.
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("s", "<a&b>");
        value.put("l", Arrays.asList(1.5, true, null));
        value.put("z", null);
        assertEquals("{\"s\":\"<a&b>\",\"l\":[1.5,true,null]}", new PurchasesSingleton(new JsonFormat("", false, false, false)).toJsonString(value));
        assertEquals("{\"s\":\"\\u003ca\\u0026b\\u003e\",\"l\":[1.5,true,null],\"z\":null}", new PurchasesSingleton(new JsonFormat("", false, true, true)).toJsonString(value));
        List<Object> numbers = Arrays.asList(1, Double.NaN);
        // This format puts each element on its own line, indented by two spaces, and writes NaN as
        // is.
        assertEquals("[\n  1,\n  NaN\n]", new PurchasesSingleton(new JsonFormat("  ", true, false, false)).toJsonString(numbers));
        // Strict writing stops at NaN; what was written before it comes back.
        assertEquals("[1", new PurchasesSingleton(new JsonFormat("", false, false, false)).toJsonString(numbers));
    }

    @Test
    public void writeMessageFramesTheBodyAsAGroup() {
        CodedWriter writer = new CodedWriter();
        // The message body sits between a start-group and an end-group tag for field 20; the
        // second case uses 536870911, which is 2^29 - 1, the largest field number protobuf allows.
        new PurchasesSingleton(writer).writeMessage(20, PreferencesProto.Value.newBuilder().setString("hi").build(), new MessageSchema());
        byte[] expected = {(byte) 0xA3, 1, 0x2A, 2, 'h', 'i', (byte) 0xA4, 1};
        assertArrayEquals(expected, writer.output.toByteArray());
        CodedWriter largest = new CodedWriter();
        new PurchasesSingleton(largest).writeMessage(536870911, PreferencesProto.Value.newBuilder().setBoolean(true).build(), new MessageSchema());
        byte[] unsigned = {-5, -1, -1, -1, 15, 8, 1, -4, -1, -1, -1, 15};
        assertArrayEquals(unsigned, largest.output.toByteArray());
    }
}
