package kr.co.dralero.valrazo.presentation.recentlyviewed;

import o9.a_2;
import o9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * Each value string goes into the analytics bundle under "item_type", so renaming one changes what
 * is reported.
 */
public enum RecentlyViewedItemType {
    PRODUCT("product"),
    GOODS("goods");

    /**
     * Built once from values() in declaration order.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    private final String value;

    RecentlyViewedItemType(String value) {
        this.value = value;
    }

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
