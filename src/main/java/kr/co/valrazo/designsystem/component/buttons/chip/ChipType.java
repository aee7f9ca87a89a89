/*
 * Two chip types, Default and Trigger. getEntries exposes a shared, declaration-ordered
 * EnumEntries list created once when the class loads.
 */
package kr.co.valrazo.designsystem.component.buttons.chip;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ChipType {
    Default,
    Trigger;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
