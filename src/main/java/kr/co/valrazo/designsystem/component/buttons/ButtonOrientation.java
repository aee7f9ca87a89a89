package kr.co.valrazo.designsystem.component.buttons;

import o9.a_2;
import o9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * Reordering constants changes their ordinals and the order captured in $ENTRIES.
 */
public enum ButtonOrientation {
    HORIZONTAL,
    VERTICAL;

    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
