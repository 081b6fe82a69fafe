package unnamed;

/**
 * A source of message descriptions for the protobuf runtime.
 */
public interface InfoFactory {}
