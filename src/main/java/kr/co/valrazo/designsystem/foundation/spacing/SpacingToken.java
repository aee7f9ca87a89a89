/*
 * Seventeen spacing tokens from 2 to 60, each named after the float it stores, which getDp_D9Ej5fM
 * returns unchanged. From 12 upward the values rise in steps of 4. getEntries lists the tokens in
 * ascending declaration order.
 */
package kr.co.valrazo.designsystem.foundation.spacing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;


public enum SpacingToken {
    SPACING_2(2f),
    SPACING_4(4f),
    SPACING_8(8f),
    SPACING_10(10f),
    SPACING_12(12f),
    SPACING_16(16f),
    SPACING_20(20f),
    SPACING_24(24f),
    SPACING_28(28f),
    SPACING_32(32f),
    SPACING_36(36f),
    SPACING_40(40f),
    SPACING_44(44f),
    SPACING_48(48f),
    SPACING_52(52f),
    SPACING_56(56f),
    SPACING_60(60f);

    private final float dp;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    SpacingToken(float dp) {
        this.dp = dp;
    }

    public final float getDp_D9Ej5fM() {
        return this.dp;
    }
}
