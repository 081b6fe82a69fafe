package unnamed;

/**
 * Holds the protobuf registry.
 */
public final class ProtoMarshallers {
    public static final ProtoRegistry registry = new ProtoRegistry();
}
