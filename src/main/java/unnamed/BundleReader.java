/*
 * Reads a bundle stream one element per nextElement call. Each element starts with ASCII digits
 * giving its byte length, then the JSON object, whose opening brace counts in that length. The
 * element's kind is chosen by the key the object holds, and the prefix and body are added to
 * bytesRead.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a bundle: JSON elements, each after its byte length in ASCII digits. Keeps the metadata
 * once read and the bytes read so far, prefixes included.
 */
public final class BundleReader {
    public final InputStream input;
    public BundleMetadata metadata;
    public long bytesRead;

    public BundleReader(InputStream input) {
        this.input = input;
    }

    /** The next element, or null where the stream ends before one starts. */
    public BundleElement nextElement() throws IOException, JSONException {
        int next = input.read();
        if (next < 0) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        // Digits are read until the opening brace, which ends the prefix. Any other byte fails,
        // and so does the end of the stream, where read answers -1.
        while (next != '{') {
            if (next < '0' || next > '9') {
                fail(next < 0 ? "Reached the end of bundle when a length string is expected." : "Invalid length prefix");
            }
            digits.append((char) next);
            next = input.read();
        }
        // An empty or zero prefix fails. The brace is already consumed, so a prefix of 25 reads 24
        // more bytes.
        int length = digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
        if (length < 1) {
            fail("Invalid length prefix");
        }
        byte[] rest = input.readNBytes(length - 1);
        if (rest.length < length - 1) {
            fail("Reached the end of bundle when more is expected.");
        }
        // The prefix digits count too: a prefix of "25" and its element add 27.
        bytesRead += digits.length() + length;
        JSONObject json = new JSONObject("{" + new String(rest, StandardCharsets.UTF_8));
        if (json.has("metadata")) {
            return new BundleMetadata(json.getJSONObject("metadata"));
        }
        if (json.has("namedQuery")) {
            return new NamedQueryHolder(json.getJSONObject("namedQuery"));
        }
        for (String type : new String[] {"documentMetadata", "document"}) {
            if (json.has(type)) {
                return new BundleElement(type, json.getJSONObject(type));
            }
        }
        fail("Cannot decode unknown Bundle element: " + json);
        return null;
    }

    public void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
