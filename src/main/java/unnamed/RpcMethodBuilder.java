package unnamed;

/**
 * Collects a method descriptor's parts; build requires all but idempotent.
 */
public final class RpcMethodBuilder {
    public RpcMethodType type;
    public String fullMethodName;
    public boolean idempotent;
    public ProtoMarshaller requestMarshaller;
    public ProtoMarshaller responseMarshaller;

    public RpcMethod build() {
        return new RpcMethod(this);
    }
}
