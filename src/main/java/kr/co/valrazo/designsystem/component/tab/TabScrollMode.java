package kr.co.valrazo.designsystem.component.tab;

import o9.a_2;
import o9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * Captured once in $ENTRIES, so the order here is the order callers see.
 */
public enum TabScrollMode {
    FIXED,
    SCROLLABLE;

    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
