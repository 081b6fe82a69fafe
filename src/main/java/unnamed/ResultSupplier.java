package unnamed;

/**
 * Produces the value a method call answers with; it may throw.
 */
public interface ResultSupplier {
    Object invoke() throws Exception;
}
