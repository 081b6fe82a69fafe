package unnamed;

import org.json.JSONObject;

/**
 * One element of a bundle: its type ("metadata", "namedQuery", "documentMetadata" or "document")
 * and its JSON. Metadata and named queries are read into their own subclasses.
 */
public class BundleElement {
    public final String type;
    public final JSONObject json;

    public BundleElement(String type, JSONObject json) {
        this.type = type;
        this.json = json;
    }
}
