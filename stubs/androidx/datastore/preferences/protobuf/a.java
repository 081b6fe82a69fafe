// Stand-in for the protobuf-lite message base class that DataStore's shaded protobuf ships (no
// registry here serves it). It holds the message's field values by field number, which is all
// the project's MessageSchema reads.
package androidx.datastore.preferences.protobuf;

import java.util.HashMap;
import java.util.Map;

/**
 * A protobuf message: its set fields by field number.
 */
public class a {
    public final Map<Integer, Object> fields = new HashMap<>();
}
