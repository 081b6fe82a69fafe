package unnamed;

/**
 * The protobuf registry that kind 9 reads as it builds the marshallers.
 */
public final class ProtoRegistry {
}
