package kr.co.valrazo.designsystem.component.tab;

import o9.a_2;
import o9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * Constant order sets ordinals and the order held in $ENTRIES.
 */
public enum TabComponent {
    Tabs,
    HighlightTabs,
    Divider,
    Indicator;

    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
