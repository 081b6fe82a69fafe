package unnamed;

/**
 * Maps a category's ordinal to its switch case, 1 to 14, in declaration order. Cases 1, 5, 8 and 9
 * log at debug, 2, 6, 12 and 14 at error, 3, 10, 11 and 13 at warning, and 4 and 7 at info.
 */
public final class BillingLogSwitchMap {
    public static final int[] categoryMap;

    static {
        BillingErrorCategory[] categories = BillingErrorCategory.values();
        categoryMap = new int[categories.length];
        for (BillingErrorCategory category : categories) {
            categoryMap[category.ordinal()] = category.ordinal() + 1;
        }
    }
}
