/*
 * Lists the two kinds of recently viewed item, each carrying the lowercase string that toBundle
 * writes under item_type.
 */
package kr.co.dralero.valrazo.presentation.recentlyviewed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RecentlyViewedItemType {
    PRODUCT("product"),
    GOODS("goods");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    RecentlyViewedItemType(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
