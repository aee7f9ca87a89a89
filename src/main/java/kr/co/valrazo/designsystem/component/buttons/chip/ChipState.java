/*
 * Three chip states: ENABLED, SELECTED and DISABLED. getEntries hands back the same EnumEntries
 * list, ordered as declared, on every call.
 */
package kr.co.valrazo.designsystem.component.buttons.chip;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChipState {
    ENABLED,
    SELECTED,
    DISABLED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
