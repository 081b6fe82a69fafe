/*
 * Converts messages to and from bytes with Java object serialization and checks each one against
 * the class of defaultInstance. stream writes a message into an in-memory buffer and returns a
 * stream over those bytes. parse reads one object back and casts it to that class.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

/**
 * Turns messages of its default instance's type into bytes and back, as a call's transport does.
 * Parsing answers that type only.
 */
public final class ProtoMarshaller {
    public final Object defaultInstance;

    public ProtoMarshaller(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    public InputStream stream(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // The cast throws ClassCastException for a message of another type, before anything is
            // written.
            out.writeObject(defaultInstance.getClass().cast(message));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    public Object parse(InputStream stream) {
        try (ObjectInputStream in = new ObjectInputStream(stream)) {
            return defaultInstance.getClass().cast(in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            // A failed read and an unknown class both come out as this one exception.
            throw new IllegalArgumentException("Invalid message", e);
        }
    }
}
