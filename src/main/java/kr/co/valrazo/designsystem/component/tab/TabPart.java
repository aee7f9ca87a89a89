/*
 * Three tab parts: Tabs, Divider and Indicator. These are the same names as TabComponent without
 * HighlightTabs. getEntries returns them in declaration order.
 */
package kr.co.valrazo.designsystem.component.tab;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TabPart {
    Tabs,
    Divider,
    Indicator;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
