package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Writes protobuf wire format into output: tags and base-128 varints.
 */
public final class CodedWriter {
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /** The tag is the unsigned 32-bit varint of fieldNumber shifted left by three, or'd with the wire type. */
    public void writeTag(int fieldNumber, int wireType) {
        writeVarint(output, Integer.toUnsignedLong((fieldNumber << 3) | wireType));
    }

    /** Seven bits a byte, low bits first, the top bit set on all bytes but the last. */
    public static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
