/*
 * Pairs each snackbar style with a drawable int from TabIcons and a long tint from ColorPalette.
 * SUCCESS takes the success entries and CAUTION the caution ones. The ColorPalette getters run
 * once, when the constants are constructed, and the stored values are returned unchanged by the
 * two getters.
 */
package kr.co.valrazo.designsystem.component.snackbar;

import app.color.ColorPalette;
import icon.TabIcons;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SnackbarStyle {
    SUCCESS(TabIcons.success_solid, ColorPalette.getSuccessColor()),
    CAUTION(TabIcons.caution_solid, ColorPalette.getCautionColor());

    private final int drawable;
    private final long tint;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    SnackbarStyle(int drawable, long tint) {
        this.drawable = drawable;
        this.tint = tint;
    }

    public final int getDrawable() {
        return drawable;
    }

    public final long getTint_0d7_KjU() {
        return tint;
    }
}
