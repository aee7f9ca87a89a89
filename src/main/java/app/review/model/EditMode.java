package app.review.model;

import o9.a_2;
import o9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * The declaration order fixes ordinal() and the order of getEntries().
 */
public enum EditMode {
    WRITE,
    MODIFY;

    /**
     * Built once from values() when the class loads and shared by all callers.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
