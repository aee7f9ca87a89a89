package app.color;

import androidx.compose.ui.graphics.ColorKt;

public final class OpacityBackgroundColors {

    public static final OpacityBackgroundColors INSTANCE = new OpacityBackgroundColors();

    /**
     * Alpha is the top byte: 0x66 is 102/255, about 40% black; 0xB3 is about 70%.
     */
    public static final long SCRIM = ColorKt.Color(0x66000000);
    public static final long SCRIM_ALT_1 = ColorKt.Color(0xB3000000L);
    public static final long SCRIM_ALT_2 = ColorKt.Color(0x1A000000);
    public static final long SCRIM_ALT_3 = ColorKt.Color(0xB3FFFFFFL);
    public static final long SHADOW = ColorKt.Color(0x99FFFFFFL);

    /**
     * Private, so INSTANCE is the only instance.
     */
    private OpacityBackgroundColors() {
    }

    public final long getScrim() {
        return SCRIM;
    }

    public final long getShadow() {
        return SHADOW;
    }

    // Kotlin-facing colours: Kotlin callers read these as Compose Color (boxed for Java, unboxed
    // by Kotlin), as properties (ColorPalette.surface) or calls (ColorPalette.surface()).
    public static final androidx.compose.ui.graphics.Color dimmed = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SCRIM_ALT_1);
    public static final androidx.compose.ui.graphics.Color scrim = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SCRIM);
    public static androidx.compose.ui.graphics.Color scrim() { return scrim; }
    // end Kotlin-facing colours
}
