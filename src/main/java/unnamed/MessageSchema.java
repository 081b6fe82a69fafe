package unnamed;

import androidx.datastore.preferences.protobuf.a;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a message's body as protobuf encodes it: the fields of fieldNumbers in that order,
 * unset ones left out. Integer, Long and Boolean values are varints (negative ints take ten
 * bytes), String and byte[] values are length-delimited.
 */
public final class MessageSchema {
    public final int[] fieldNumbers;

    public MessageSchema(int... fieldNumbers) {
        this.fieldNumbers = fieldNumbers;
    }

    public void writeTo(a message, ByteArrayOutputStream output) {
        for (int field : fieldNumbers) {
            Object value = message.fields.get(field);
            if (value instanceof Integer || value instanceof Long || value instanceof Boolean) {
                CodedWriter.writeVarint(output, Integer.toUnsignedLong(field << 3));
                CodedWriter.writeVarint(output, value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).longValue());
            } else if (value instanceof String || value instanceof byte[]) {
                byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
                CodedWriter.writeVarint(output, Integer.toUnsignedLong(field << 3 | 2));
                CodedWriter.writeVarint(output, bytes.length);
                output.writeBytes(bytes);
            } else if (value != null) {
                throw new IllegalArgumentException("Cannot encode field " + field + ": " + value.getClass().getName());
            }
        }
    }
}
