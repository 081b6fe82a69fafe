package unnamed;

/**
 * The one protobuf runtime of the process.
 */
public final class ProtoRuntime {
    public static final ProtoRuntime INSTANCE = new ProtoRuntime();

    private ProtoRuntime() {}
}
