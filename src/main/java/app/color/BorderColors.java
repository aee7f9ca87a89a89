package app.color;

public final class BorderColors {

    /**
     * ON_SURFACE matches BackgroundColors.BACKGROUND (both MINT_600); SURFACE_ALT has no getter,
     * so read its field.
     */
    public static final BorderColors INSTANCE = new BorderColors();

    // 1. Primary Borders
    public static final long ON_SURFACE = ColorPalette.getMint600();
    /**
     * CONTAINER and SURFACE both resolve to GRAY_300, so they match until one is repointed.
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
}
