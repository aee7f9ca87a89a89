package app.color;

public final class ColorRoles {

    /**
     * With a private constructor, INSTANCE is the only instance.
     */
    public static final ColorRoles INSTANCE = new ColorRoles();

    // Highlight & Interactive States
    public static final long HIGHLIGHT = ColorPalette.getGray950();
    /**
     * FOCUS, PRESSED and HOVER use gray 800, 700 and 600, one step apart, under HIGHLIGHT's 950.
     */
    public static final long FOCUS = ColorPalette.getGray800();
    public static final long PRESSED = ColorPalette.getGray700();
    public static final long HOVER = ColorPalette.getGray600();

    // Structural Dividers & Separators
    public static final long DIVIDER = ColorPalette.getGray500();

    // Functional States
    public static final long SELECTED = ColorPalette.getPurple600();
    /**
     * ACTIVE shares RED_600 with BorderColors.ERROR, so the two look identical.
     */
    public static final long ACTIVE = ColorPalette.getRed600();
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
}
