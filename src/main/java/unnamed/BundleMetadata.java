package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bundle's metadata element: its id, creation time, version, and its document and byte totals.
 */
public final class BundleMetadata extends BundleElement {
    public final String id;
    public final Timestamp createTime;
    public final int version;
    public final int documentCount;
    public final long totalBytes;

    public BundleMetadata(JSONObject json) throws JSONException {
        super("metadata", json);
        id = json.getString("id");
        createTime = Timestamp.of(json.getJSONObject("createTime"));
        version = json.optInt("version");
        documentCount = json.optInt("totalDocuments");
        totalBytes = json.optLong("totalBytes");
    }
}
