/*
 * Two chip selection modes, Single and DropDown. getEntries returns a list fixed at class
 * initialization, in declaration order.
 */
package kr.co.valrazo.designsystem.component.buttons.chip;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChipSelectionMode {
    Single,

    DropDown;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
