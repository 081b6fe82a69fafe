package unnamed;

import java.util.List;

/**
 * A group of product ids asked for together, as in one purchase flow or one refresh.
 */
public final class ProductGroup {
    public final List productIds;

    public ProductGroup(List productIds) {
        this.productIds = productIds;
    }
}
