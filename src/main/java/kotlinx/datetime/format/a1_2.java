/*
 * A three-way choice among NEVER, IF_NONZERO and ALWAYS, with its entries exposed through a cached
 * EnumEntries list.
 */
package kotlinx.datetime.format;

import org.jetbrains.annotations.NotNull;

public enum a1_2 {
    NEVER,
    IF_NONZERO,
    ALWAYS;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
