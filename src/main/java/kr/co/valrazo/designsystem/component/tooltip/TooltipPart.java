package kr.co.valrazo.designsystem.component.tooltip;

import o9.a_2;
import o9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * $ENTRIES is built once from values() in declaration order.
 */
public enum TooltipPart {
    CONTENT,
    TOOLTIP;
    private static final a_2 $ENTRIES = b_2.a(values());
    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
