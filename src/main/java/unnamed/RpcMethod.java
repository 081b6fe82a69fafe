package unnamed;

/**
 * A remote method's descriptor: its type, full name ("service/method"), whether it is idempotent,
 * and the marshallers of its request and response.
 */
public final class RpcMethod {
    public final RpcMethodType type;
    public final String fullMethodName;
    public final boolean idempotent;
    public final ProtoMarshaller requestMarshaller;
    public final ProtoMarshaller responseMarshaller;

    RpcMethod(RpcMethodBuilder builder) {
        type = builder.type;
        fullMethodName = builder.fullMethodName;
        idempotent = builder.idempotent;
        requestMarshaller = builder.requestMarshaller;
        responseMarshaller = builder.responseMarshaller;
    }

    public static RpcMethodBuilder newBuilder() {
        return new RpcMethodBuilder();
    }

    public static String generateFullMethodName(String service, String method) {
        return service + "/" + method;
    }
}
