package kr.co.valrazo.designsystem.foundation.spacing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

import w0.g_2;

/**
 * Constants run in ascending order from 2 to 60, so ordinal order matches size order. Each name
 * carries the number passed in, for example SPACING_12 holds 12.
 */
public enum SpacingToken {
    SPACING_2(g_2.f(2)),
    SPACING_4(g_2.f(4)),
    SPACING_8(g_2.f(8)),
    SPACING_10(g_2.f(10)),
    SPACING_12(g_2.f(12)),
    SPACING_16(g_2.f(16)),
    SPACING_20(g_2.f(20)),
    SPACING_24(g_2.f(24)),
    SPACING_28(g_2.f(28)),
    SPACING_32(g_2.f(32)),
    SPACING_36(g_2.f(36)),
    SPACING_40(g_2.f(40)),
    SPACING_44(g_2.f(44)),
    SPACING_48(g_2.f(48)),
    SPACING_52(g_2.f(52)),
    SPACING_56(g_2.f(56)),
    SPACING_60(g_2.f(60));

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
