package app.color;

public final class BackgroundColors {

    /**
     * Getters are instance methods over static fields, reached through INSTANCE.
     */
    public static final BackgroundColors INSTANCE = new BackgroundColors();

    // BG / Surface Roles
    public static final long BACKGROUND = ColorPalette.getMint600();
    /**
     * BACKGROUND_SECONDARY, BACKGROUND_TERTIARY and BACKGROUND_OTHER have no getters; read the
     * fields directly.
     */
    public static final long BACKGROUND_SECONDARY = ColorPalette.getMint700();
    public static final long BACKGROUND_TERTIARY = ColorPalette.getMint50();
    public static final long PRIMARY_ACCENT = ColorPalette.getGray400();
    public static final long SECONDARY_ACCENT = ColorPalette.getGray100();
    /**
     * SECONDARY_ACCENT and TERTIARY_ACCENT both resolve to GRAY_100 and stay identical until one
     * is repointed.
     */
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


}
