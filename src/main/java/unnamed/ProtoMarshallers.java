package unnamed;

/**
 * The registry every marshaller parses with; it starts with the document types messages carry.
 */
public final class ProtoMarshallers {
    public static final ProtoRegistry registry = new ProtoRegistry(Mutation.class, Timestamp.class);

    private ProtoMarshallers() {}
}
