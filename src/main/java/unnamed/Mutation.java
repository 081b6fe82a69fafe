package unnamed;

import java.io.Serializable;
import java.util.Map;

/**
 * A write of one document: its key (the document path) and its fields, null to delete it. A
 * written copy carries its write time; stores keep each document as the last write applied to it.
 */
public final class Mutation implements Serializable {
    public final String key;
    public final Map<String, Object> fields;
    public final Timestamp time;

    public Mutation(String key, Map<String, Object> fields, Timestamp time) {
        this.key = key;
        this.fields = fields;
        this.time = time;
    }

    public String path() {
        return key;
    }
}
