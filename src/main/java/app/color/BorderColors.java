/*
 * Maps primary, surface and status border roles onto ColorPalette entries as Compose colour longs
 * read through the palette getters at class initialisation. INSTANCE exposes the same values
 * through instance getters, and the Kotlin-facing block wraps them into Color objects under alias
 * names. Some aliases box a role constant and others read the palette directly, which decides
 * whether they follow a change to that role.
 */
package app.color;

public final class BorderColors {

    public static final BorderColors INSTANCE = new BorderColors();

    // 1. Primary Borders
    public static final long ON_SURFACE = ColorPalette.getMint600();
    /**
     * CONTAINER and SURFACE both read gray 300 but are independent; SURFACE_ALT has no getter or
     * boxed alias and is reached only through its field.
     */
    public static final long CONTAINER = ColorPalette.getGray300();
    public static final long ON_CONTAINER = ColorPalette.getGray950();

    // 2. Surface Borders
    public static final long SURFACE_ALT = ColorPalette.getGray700();
    public static final long SURFACE = ColorPalette.getGray300();

    // 3. Status Borders
    public static final long ERROR = ColorPalette.getRed600();

    public final long getContainer() {
        return CONTAINER;
    }

    public final long getOnContainer() {
        return ON_CONTAINER;
    }

    public final long getSurface() {
        return SURFACE;
    }

    public final long getOnSurface() {
        return ON_SURFACE;
    }

    public final long getError() {
        return ERROR;

    }

    // Kotlin-facing colours: Kotlin callers read these as Compose Color (boxed for Java, unboxed
    // by Kotlin), as properties (ColorPalette.surface) or calls (ColorPalette.surface()).
    public static final androidx.compose.ui.graphics.Color Container = (androidx.compose.ui.graphics.Color) ColorBoxing.box(CONTAINER);
    public static final androidx.compose.ui.graphics.Color OnContainer = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ON_CONTAINER);
    public static final androidx.compose.ui.graphics.Color Surface = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SURFACE);
    public static final androidx.compose.ui.graphics.Color container = (androidx.compose.ui.graphics.Color) ColorBoxing.box(CONTAINER);
    public static final androidx.compose.ui.graphics.Color error = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ERROR);
    /**
     * indicator, outline, secondary and unselected read ColorPalette constants directly, so
     * changing CONTAINER or SURFACE does not move outline or unselected even though all of them
     * hold gray 300 now.
     */
    public static final androidx.compose.ui.graphics.Color indicator = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ColorPalette.GRAY_950);
    public static final androidx.compose.ui.graphics.Color onContainer = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ON_CONTAINER);
    public static final androidx.compose.ui.graphics.Color onSurface = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ON_SURFACE);
    public static final androidx.compose.ui.graphics.Color outline = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ColorPalette.GRAY_300);
    public static final androidx.compose.ui.graphics.Color primary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ON_SURFACE);
    public static final androidx.compose.ui.graphics.Color secondary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ColorPalette.GRAY_400);
    public static final androidx.compose.ui.graphics.Color surface = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SURFACE);
    public static final androidx.compose.ui.graphics.Color unselected = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ColorPalette.GRAY_300);
    // end Kotlin-facing colours
}
