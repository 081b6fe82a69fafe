package unnamed;

/**
 * A product to look up: its id and its type (inapp, subs or play_pass_subs).
 */
public final class ProductRequest {
    public final String productId;
    public final String productType;

    public ProductRequest(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
