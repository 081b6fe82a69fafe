package unnamed;

import androidx.datastore.preferences.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;

/**
 * Writes a message's body as protobuf encodes it.
 */
public final class MessageSchema {
    public void writeTo(MessageLite message, ByteArrayOutputStream output) {
        output.writeBytes(message.toByteArray());
    }
}
