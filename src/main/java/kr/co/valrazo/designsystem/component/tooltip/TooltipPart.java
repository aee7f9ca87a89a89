/*
 * Two tooltip parts, CONTENT and TOOLTIP. getEntries returns the EnumEntries list built once from
 * values(), in declaration order.
 */
package kr.co.valrazo.designsystem.component.tooltip;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TooltipPart {
    CONTENT,
    TOOLTIP;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
