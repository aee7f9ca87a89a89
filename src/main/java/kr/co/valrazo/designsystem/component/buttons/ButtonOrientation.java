/*
 * Two orientation constants, HORIZONTAL and VERTICAL. getEntries returns one EnumEntries list,
 * built from values() at class initialization, in declaration order.
 */
package kr.co.valrazo.designsystem.component.buttons;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ButtonOrientation {
    HORIZONTAL,
    VERTICAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
