/*
 * Two tab scroll modes, FIXED and SCROLLABLE. getEntries returns a single EnumEntries list kept
 * from class initialization.
 */
package kr.co.valrazo.designsystem.component.tab;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TabScrollMode {
    FIXED,
    SCROLLABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
