package app.review.model;

import o9.a_2;
import o9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * The declaration order fixes ordinal() and the order of getEntries(), so reordering changes both.
 */
public enum ReviewRequirement {
    RequiredProduct,
    RequiredRating,
    RequiredRecommend,
    RequiredGoodText,
    RequiredBadText,
    Success;

    /**
     * Built once at class load from values(), so every call returns the same object.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
