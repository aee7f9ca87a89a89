/*
 * Six constants, five named for a required review part plus Success, with an entries list built
 * once from values() and returned by getEntries.
 */
package app.review.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ReviewRequirement {
    RequiredProduct,
    RequiredRating,
    RequiredRecommend,
    RequiredGoodText,
    RequiredBadText,
    Success;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
