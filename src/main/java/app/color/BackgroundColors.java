/*
 * Maps background, surface and accent roles onto ColorPalette entries as Compose colour longs,
 * read through the palette getters when the class initialises. Callers use either the static
 * constants or the instance getters on INSTANCE, which return the same values. The Kotlin-facing
 * block wraps those constants into Color objects under alias names, several of which share one
 * role, so editing a role constant recolours every alias built from it.
 */
package app.color;

public final class BackgroundColors {

    public static final BackgroundColors INSTANCE = new BackgroundColors();

    // BG / Surface Roles
    public static final long BACKGROUND = ColorPalette.getMint600();
    /**
     * BACKGROUND_SECONDARY, BACKGROUND_TERTIARY and BACKGROUND_OTHER have no getter and no boxed
     * alias, so only these static fields expose them.
     */
    public static final long BACKGROUND_SECONDARY = ColorPalette.getMint700();
    public static final long BACKGROUND_TERTIARY = ColorPalette.getMint50();
    public static final long PRIMARY_ACCENT = ColorPalette.getGray400();
    /**
     * SECONDARY_ACCENT and TERTIARY_ACCENT both read gray 100 but are separate constants, so
     * changing one leaves the other and its aliases untouched.
     */
    public static final long SECONDARY_ACCENT = ColorPalette.getGray100();
    public static final long TERTIARY_ACCENT = ColorPalette.getGray100();
    public static final long SURFACE_TINT = ColorPalette.getGray800();
    public static final long OUTLINE = ColorPalette.getPurple50();
    public static final long BACKGROUND_OTHER = ColorPalette.getPurple100();

    public final long getPrimaryAccent() {
        return PRIMARY_ACCENT;
    }

    public final long getSecondaryAccent() {
        return SECONDARY_ACCENT;
    }

    public final long getTertiaryAccent() {
        return TERTIARY_ACCENT;
    }

    public final long getSurfaceTint() {
        return SURFACE_TINT;
    }

    public final long getBackground() {
        return BACKGROUND;
    }

    public final long getOutline() {
        return OUTLINE;
    }

    // Kotlin-facing colours: Kotlin callers read these as Compose Color (boxed for Java, unboxed
    // by Kotlin), as properties (ColorPalette.surface) or calls (ColorPalette.surface()).
    public static final androidx.compose.ui.graphics.Color SecondaryAccent = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SECONDARY_ACCENT);
    public static final androidx.compose.ui.graphics.Color background = (androidx.compose.ui.graphics.Color) ColorBoxing.box(BACKGROUND);
    public static final androidx.compose.ui.graphics.Color card = (androidx.compose.ui.graphics.Color) ColorBoxing.box(TERTIARY_ACCENT);
    /**
     * dimmed and scrim below take their values from OpacityBackgroundColors rather than a local
     * role, so initialising them also initialises that class.
     */
    public static final androidx.compose.ui.graphics.Color dimmed = (androidx.compose.ui.graphics.Color) ColorBoxing.box(OpacityBackgroundColors.SCRIM_ALT_1);
    /**
     * disabled shares SECONDARY_ACCENT with SecondaryAccent and secondaryAccent, and primary below
     * shares BACKGROUND with background.
     */
    public static final androidx.compose.ui.graphics.Color disabled = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SECONDARY_ACCENT);
    public static final androidx.compose.ui.graphics.Color inactive = (androidx.compose.ui.graphics.Color) ColorBoxing.box(PRIMARY_ACCENT);
    public static final androidx.compose.ui.graphics.Color outline = (androidx.compose.ui.graphics.Color) ColorBoxing.box(OUTLINE);
    public static final androidx.compose.ui.graphics.Color primary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(BACKGROUND);
    public static final androidx.compose.ui.graphics.Color primaryAccent = (androidx.compose.ui.graphics.Color) ColorBoxing.box(PRIMARY_ACCENT);
    public static final androidx.compose.ui.graphics.Color scrim = (androidx.compose.ui.graphics.Color) ColorBoxing.box(OpacityBackgroundColors.SCRIM);
    /**
     * Returns the stored field, so property and call syntax see the same object.
     */
    public static androidx.compose.ui.graphics.Color scrim() { return scrim; }
    public static final androidx.compose.ui.graphics.Color secondaryAccent = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SECONDARY_ACCENT);
    /**
     * surface2_Level1 reads GRAY_50 straight from the palette instead of a role constant in this
     * class.
     */
    public static final androidx.compose.ui.graphics.Color surface2_Level1 = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ColorPalette.GRAY_50);
    public static final androidx.compose.ui.graphics.Color tertiaryAccent = (androidx.compose.ui.graphics.Color) ColorBoxing.box(TERTIARY_ACCENT);
    // end Kotlin-facing colours
}
