/*
 * Four tab component constants: Tabs, HighlightTabs, Divider and Indicator. getEntries returns one
 * EnumEntries list built from values() at class initialization.
 */
package kr.co.valrazo.designsystem.component.tab;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TabComponent {
    Tabs,
    HighlightTabs,
    Divider,
    Indicator;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
