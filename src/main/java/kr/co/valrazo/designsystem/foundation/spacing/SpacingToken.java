package kr.co.valrazo.designsystem.foundation.spacing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import org.jetbrains.annotations.NotNull;

import androidx.compose.ui.unit.Dp;

/**
 * Constants run in ascending order from 2 to 60, so ordinal order matches size order. Each name
 * carries the number passed in, for example SPACING_12 holds 12.
 */
public enum SpacingToken {
    SPACING_2(Dp.f(2)),
    SPACING_4(Dp.f(4)),
    SPACING_8(Dp.f(8)),
    SPACING_10(Dp.f(10)),
    SPACING_12(Dp.f(12)),
    SPACING_16(Dp.f(16)),
    SPACING_20(Dp.f(20)),
    SPACING_24(Dp.f(24)),
    SPACING_28(Dp.f(28)),
    SPACING_32(Dp.f(32)),
    SPACING_36(Dp.f(36)),
    SPACING_40(Dp.f(40)),
    SPACING_44(Dp.f(44)),
    SPACING_48(Dp.f(48)),
    SPACING_52(Dp.f(52)),
    SPACING_56(Dp.f(56)),
    SPACING_60(Dp.f(60));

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
