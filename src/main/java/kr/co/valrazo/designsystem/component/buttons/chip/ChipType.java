package kr.co.valrazo.designsystem.component.buttons.chip;

import o9.a_2;
import o9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * Adding or moving a constant shifts ordinals and $ENTRIES order.
 */
public enum ChipType {
    Default,
    Trigger;

    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
