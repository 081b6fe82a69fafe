/*
 * Gathers a bundle's elements as they arrive, pairing each document with the documentMetadata
 * element read just before it, then applies them to the local store. advance is called once per
 * element and keeps pendingMetadata between calls. collectDocuments is called last: it checks that
 * the bundle ended on a document and that the count matches the metadata. Documents are keyed by
 * path, so a repeated path replaces the earlier entry in its first position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gathers a bundle's named queries and documents (each document follows its documentMetadata
 * element; a missing one's metadata says so) and then applies them to the local store.
 */
public final class BundleLoader {
    private final EngineComponents localStore;
    private final BundleMetadata metadata;
    private final List<NamedQueryHolder> queries = new ArrayList<>();
    private final Map<String, Mutation> documents = new LinkedHashMap<>();
    /**
     * Set by a documentMetadata element and cleared when its document is added, so it is non-null
     * only while a document element is awaited.
     */
    private JSONObject pendingMetadata;
    private long bytesLoaded;

    public BundleLoader(EngineComponents localStore, BundleMetadata metadata) {
        this.localStore = localStore;
        this.metadata = metadata;
    }

    /** Adds the element and its bytes; answers progress when it loaded a document, else null. */
    public BundleProgress advance(BundleElement element, long bytes) throws JSONException {
        // Size before this element. Progress is answered only when the map grew, so a named query
        // or a replaced path answers null.
        int loaded = documents.size();
        JSONObject json = element.json;
        if (element instanceof NamedQueryHolder) {
            queries.add((NamedQueryHolder) element);
        } else if (element.type.equals("documentMetadata")) {
            pendingMetadata = json;
            // A metadata element whose exists flag is false or absent stands for a missing
            // document. It is added at once with null fields, and no document element follows it.
            if (!json.optBoolean("exists")) {
                add(null);
            }
        } else if (element.type.equals("document")) {
            // Names are compared by their path after "/documents/". A document with no metadata
            // before it, or with a different name, is refused.
            if (pendingMetadata == null || !path(json.getString("name")).equals(path(pendingMetadata.getString("name")))) {
                throw new IllegalArgumentException("The document being added does not match the stored metadata.");
            }
            JSONObject fields = json.optJSONObject("fields");
            // A document without fields gets an empty map, not null, which keeps it apart from a
            // missing document.
            add((Map<String, Object>) toJava(fields != null ? fields : new JSONObject()));
        } else {
            throw new IllegalArgumentException("Unexpected bundle metadata element.");
        }
        bytesLoaded += bytes;
        if (documents.size() == loaded) {
            return null;
        }
        // State 2 means running. For example, after the third of 10 documents, with 4200 of 9000
        // bytes read, it reports 3/10 and 4200/9000.
        return new BundleProgress(documents.size(), metadata.documentCount, bytesLoaded, metadata.totalBytes, null, 2);
    }

    /**
     * Checks the bundle is whole, then on the queue stores its documents and named queries (each
     * given a target) and answers the document changes.
     */
    public List<ChangeRecord> collectDocuments() {
        if (pendingMetadata != null) {
            throw new IllegalArgumentException("Bundled documents end with a document metadata element instead of a document.");
        }
        if (documents.size() != metadata.documentCount) {
            throw new IllegalArgumentException("Loaded documents count is not the same as in metadata.");
        }
        // The store's delegate is used as its queue. runSync blocks until the documents and named
        // queries are written on the worker thread.
        AsyncQueue queue = (AsyncQueue) localStore.delegate;
        return (List<ChangeRecord>) queue.runSync("Apply bundle documents", () -> {
            List<ChangeRecord> changes = new ArrayList<>();
            for (Mutation document : documents.values()) {
                changes.add(new ChangeRecord(localStore.documents.put(document.key, document), document));
            }
            for (NamedQueryHolder query : queries) {
                TargetIdGenerator ids = localStore.generator;
                // Each query's target gets the next id, an empty resume token, the bundle's create
                // time and the query's read time. current() is read inside the task, on the
                // worker, to give the running task's id.
                query.bundledQuery.targetData = new QueryTargetData(ids.nextId, query.readTime, new byte[0], ListenSource.LISTEN,
                        metadata.createTime, query.readTime, queue.current().id());
                // Ids step by two: from nextId 4, three queries get 4, 6 and 8, and nextId ends at
                // 10.
                ids.nextId += 2;
                localStore.namedQueries.put(query.name, query);
            }
            return changes;
        });
    }

    private void add(Map<String, Object> fields) throws JSONException {
        String key = path(pendingMetadata.getString("name"));
        documents.put(key, new Mutation(key, fields, Timestamp.of(pendingMetadata.getJSONObject("readTime"))));
        pendingMetadata = null;
    }

    private static String path(String name) {
        // 11 is the length of "/documents/", so ".../databases/d/documents/rooms/a" gives
        // "rooms/a". A name without that marker is kept whole.
        int at = name.indexOf("/documents/");
        return at < 0 ? name : name.substring(at + 11);
    }

    /**
     * Nested objects become maps in key order and arrays become lists. JSONObject.NULL becomes
     * null; other values pass through unchanged.
     */
    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> names = ((JSONObject) value).keys(); names.hasNext();) {
                String name = names.next();
                map.put(name, toJava(((JSONObject) value).get(name)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toJava(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
