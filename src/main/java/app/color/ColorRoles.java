/*
 * Maps interaction-state, divider and functional-state roles onto ColorPalette entries as Compose
 * colour longs, read through the palette getters when the class initialises. The private
 * constructor leaves INSTANCE as the only instance, and its getters return the same values as the
 * static constants. The Kotlin-facing block wraps each role into one or more Color objects, so a
 * role constant feeds every alias built from it.
 */
package app.color;

public final class ColorRoles {

    public static final ColorRoles INSTANCE = new ColorRoles();

    // Highlight & Interactive States
    public static final long HIGHLIGHT = ColorPalette.getGray950();
    /**
     * FOCUS feeds Focus, contentSecondary, focus(), secondary, secondaryText and textSecondary.
     */
    public static final long FOCUS = ColorPalette.getGray800();
    /**
     * PRESSED feeds Pressed, labelSubtle, pressed, subText, tertiary and textSub.
     */
    public static final long PRESSED = ColorPalette.getGray700();
    /**
     * HOVER feeds Hover, hover, subtle and unselectedText.
     */
    public static final long HOVER = ColorPalette.getGray600();

    // Structural Dividers & Separators
    public static final long DIVIDER = ColorPalette.getGray500();

    // Functional States
    public static final long SELECTED = ColorPalette.getPurple600();
    /**
     * ACTIVE feeds Active and active.
     */
    public static final long ACTIVE = ColorPalette.getRed600();
    /**
     * DISABLED feeds only disabled.
     */
    public static final long DISABLED = ColorPalette.getMint700();

    private ColorRoles() {
    }

    public final long getHighlight() {
        return HIGHLIGHT;
    }

    public final long getDivider() {
        return DIVIDER;
    }

    public final long getHover() {
        return HOVER;
    }

    public final long getFocus() {
        return FOCUS;
    }

    public final long getPressed() {
        return PRESSED;
    }

    public final long getDisabled() {
        return DISABLED;
    }

    public final long getSelected() {
        return SELECTED;
    }

    public final long getActive() {
        return ACTIVE;
    }

    // Kotlin-facing colours: Kotlin callers read these as Compose Color (boxed for Java, unboxed
    // by Kotlin), as properties (ColorPalette.surface) or calls (ColorPalette.surface()).
    public static final androidx.compose.ui.graphics.Color Active = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ACTIVE);
    public static final androidx.compose.ui.graphics.Color Divider = (androidx.compose.ui.graphics.Color) ColorBoxing.box(DIVIDER);
    public static final androidx.compose.ui.graphics.Color Focus = (androidx.compose.ui.graphics.Color) ColorBoxing.box(FOCUS);
    public static final androidx.compose.ui.graphics.Color Highlight = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HIGHLIGHT);
    public static final androidx.compose.ui.graphics.Color Hover = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HOVER);
    public static final androidx.compose.ui.graphics.Color Pressed = (androidx.compose.ui.graphics.Color) ColorBoxing.box(PRESSED);
    public static final androidx.compose.ui.graphics.Color accent = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SELECTED);
    public static final androidx.compose.ui.graphics.Color active = (androidx.compose.ui.graphics.Color) ColorBoxing.box(ACTIVE);
    public static final androidx.compose.ui.graphics.Color borderNormal = (androidx.compose.ui.graphics.Color) ColorBoxing.box(DIVIDER);
    /**
     * contentPrimary and contentSecondary here are fields, while ColorPalette has methods of the
     * same names boxing GRAY_950 and GRAY_800, the same palette steps HIGHLIGHT and FOCUS read.
     */
    public static final androidx.compose.ui.graphics.Color contentPrimary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HIGHLIGHT);
    public static final androidx.compose.ui.graphics.Color contentSecondary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(FOCUS);
    public static final androidx.compose.ui.graphics.Color disabled = (androidx.compose.ui.graphics.Color) ColorBoxing.box(DISABLED);
    public static final androidx.compose.ui.graphics.Color divider = (androidx.compose.ui.graphics.Color) ColorBoxing.box(DIVIDER);
    /**
     * focus() has no backing field and calls ColorBoxing.box on each call, unlike highlight() and
     * textPrimary(), which return stored fields.
     */
    public static androidx.compose.ui.graphics.Color focus() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(FOCUS); }
    public static final androidx.compose.ui.graphics.Color highlight = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HIGHLIGHT);
    public static androidx.compose.ui.graphics.Color highlight() { return highlight; }
    public static final androidx.compose.ui.graphics.Color highlightText = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SELECTED);
    public static final androidx.compose.ui.graphics.Color hover = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HOVER);
    public static final androidx.compose.ui.graphics.Color labelDefault = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HIGHLIGHT);
    public static final androidx.compose.ui.graphics.Color labelSubtle = (androidx.compose.ui.graphics.Color) ColorBoxing.box(PRESSED);
    public static final androidx.compose.ui.graphics.Color pressed = (androidx.compose.ui.graphics.Color) ColorBoxing.box(PRESSED);
    public static final androidx.compose.ui.graphics.Color primary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HIGHLIGHT);
    public static final androidx.compose.ui.graphics.Color secondary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(FOCUS);
    public static final androidx.compose.ui.graphics.Color secondaryText = (androidx.compose.ui.graphics.Color) ColorBoxing.box(FOCUS);
    public static final androidx.compose.ui.graphics.Color subText = (androidx.compose.ui.graphics.Color) ColorBoxing.box(PRESSED);
    public static final androidx.compose.ui.graphics.Color subtle = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HOVER);
    public static final androidx.compose.ui.graphics.Color tertiary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(PRESSED);
    /**
     * text() likewise boxes HIGHLIGHT on each call instead of returning a stored field.
     */
    public static androidx.compose.ui.graphics.Color text() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(HIGHLIGHT); }
    public static final androidx.compose.ui.graphics.Color textAccent = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SELECTED);
    public static final androidx.compose.ui.graphics.Color textColor = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HIGHLIGHT);
    public static final androidx.compose.ui.graphics.Color textHighlight = (androidx.compose.ui.graphics.Color) ColorBoxing.box(SELECTED);
    public static final androidx.compose.ui.graphics.Color textPrimary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HIGHLIGHT);
    public static androidx.compose.ui.graphics.Color textPrimary() { return textPrimary; }
    public static final androidx.compose.ui.graphics.Color textSecondary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(FOCUS);
    public static final androidx.compose.ui.graphics.Color textStrong = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HIGHLIGHT);
    public static final androidx.compose.ui.graphics.Color textSub = (androidx.compose.ui.graphics.Color) ColorBoxing.box(PRESSED);
    public static final androidx.compose.ui.graphics.Color titleText = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HIGHLIGHT);
    public static final androidx.compose.ui.graphics.Color unselectedText = (androidx.compose.ui.graphics.Color) ColorBoxing.box(HOVER);
    // end Kotlin-facing colours
}
