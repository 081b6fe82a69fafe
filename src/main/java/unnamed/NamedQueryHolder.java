package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bundle's named query element: its name, the bundled query and the time it was read.
 */
public final class NamedQueryHolder extends BundleElement {
    public final String name;
    public final BundledQuery bundledQuery;
    public final Timestamp readTime;

    public NamedQueryHolder(JSONObject json) throws JSONException {
        super("namedQuery", json);
        name = json.getString("name");
        bundledQuery = new BundledQuery(json.getJSONObject("bundledQuery").optString("limitType", "FIRST"));
        readTime = Timestamp.of(json.getJSONObject("readTime"));
    }
}
