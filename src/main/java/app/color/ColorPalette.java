/*
 * Defines the base colour scale as Compose colour longs built from hexadecimal literals: ten steps
 * per hue from 900 down to 50, an extra 950 step for gray, plus black and white. Static getters
 * return the same values, and BackgroundColors, BorderColors and ColorRoles call them to build
 * their role constants, so those classes take their values from here when they initialise. The
 * block at the end wraps palette entries into Color objects under many alias names; some are
 * stored fields and some are methods that wrap on each call.
 */
package app.color;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The class is abstract and every member is static, so it serves as a namespace reached through
 * its name and nothing here needs an instance.
 */
public abstract class ColorPalette {
    /**
     * ColorKt.Color reads each literal as 0xAARRGGBB, one byte each for alpha, red, green and
     * blue, so 0xFF0A505A gives alpha 0xFF, red 0x0A, green 0x50 and blue 0x5A; every entry here
     * starts with FF, so the whole palette is fully opaque, and the L suffix makes each literal a
     * long.
     */
    public static final long MINT_900 = ColorKt.Color(0xFF0A505AL);
    public static final long MINT_800 = ColorKt.Color(0xFF008C91L);
    /**
     * MINT_700 backs BackgroundColors.BACKGROUND_SECONDARY, ColorRoles.DISABLED and deepMint()
     * below.
     */
    public static final long MINT_700 = ColorKt.Color(0xFF00A5AAL);
    /**
     * MINT_600 backs BackgroundColors.BACKGROUND, BorderColors.ON_SURFACE, and cursor(), main,
     * primary and roundBadgeMint() below, so changing it recolours all of them.
     */
    public static final long MINT_600 = ColorKt.Color(0xFF19D7D2L);
    public static final long MINT_500 = ColorKt.Color(0xFF46E1DCL);
    public static final long MINT_400 = ColorKt.Color(0xFF82E6E6L);
    public static final long MINT_300 = ColorKt.Color(0xFFAAF0F0L);
    public static final long MINT_200 = ColorKt.Color(0xFFD5F6F6L);
    /**
     * MINT_100 backs lightMint() below.
     */
    public static final long MINT_100 = ColorKt.Color(0xFFEEFBFBL);
    /**
     * MINT_50 backs BackgroundColors.BACKGROUND_TERTIARY.
     */
    public static final long MINT_50 = ColorKt.Color(0xFFF7FDFDL);
    public static final long PURPLE_900 = ColorKt.Color(0xFF3C2D69L);
    public static final long PURPLE_800 = ColorKt.Color(0xFF4B328CL);
    public static final long PURPLE_700 = ColorKt.Color(0xFF6437C3L);
    /**
     * PURPLE_600 backs ColorRoles.SELECTED, deepPurple() and plusIconTint.
     */
    public static final long PURPLE_600 = ColorKt.Color(0xFF7841DCL);
    public static final long PURPLE_500 = ColorKt.Color(0xFF966EF5L);
    public static final long PURPLE_400 = ColorKt.Color(0xFFA587FAL);
    public static final long PURPLE_300 = ColorKt.Color(0xFFB9A5FAL);
    public static final long PURPLE_200 = ColorKt.Color(0xFFD2C3FAL);
    /**
     * PURPLE_100 backs BackgroundColors.BACKGROUND_OTHER and lightPurple().
     */
    public static final long PURPLE_100 = ColorKt.Color(0xFFEBE1FAL);
    /**
     * PURPLE_50 backs BackgroundColors.OUTLINE.
     */
    public static final long PURPLE_50 = ColorKt.Color(0xFFFAF5FFL);
    /**
     * The navy scale is read by none of BackgroundColors, BorderColors, ColorRoles or the
     * Kotlin-facing entries below, so its values surface only through these constants and their
     * getters.
     */
    public static final long NAVY_900 = ColorKt.Color(0xFF192350L);
    public static final long NAVY_800 = ColorKt.Color(0xFF1E285FL);
    public static final long NAVY_700 = ColorKt.Color(0xFF283273L);
    public static final long NAVY_600 = ColorKt.Color(0xFF2D3C82L);
    public static final long NAVY_500 = ColorKt.Color(0xFF4B64B9L);
    public static final long NAVY_400 = ColorKt.Color(0xFF738CE1L);
    public static final long NAVY_300 = ColorKt.Color(0xFF8CA5F5L);
    public static final long NAVY_200 = ColorKt.Color(0xFFAAC3FFL);
    public static final long NAVY_100 = ColorKt.Color(0xFFC8DCFFL);
    public static final long NAVY_50 = ColorKt.Color(0xFFE6F0FFL);
    public static final long RED_900 = ColorKt.Color(0xFF5A191EL);
    public static final long RED_800 = ColorKt.Color(0xFFBE3737L);
    /**
     * RED_700 backs roundBadgeRed().
     */
    public static final long RED_700 = ColorKt.Color(0xFFF53C3CL);
    /**
     * RED_600 backs BorderColors.ERROR, ColorRoles.ACTIVE, and asteriskColor, deepRed() and
     * negative below.
     */
    public static final long RED_600 = ColorKt.Color(0xFFFF5555L);
    public static final long RED_500 = ColorKt.Color(0xFFFF6E64L);
    public static final long RED_400 = ColorKt.Color(0xFFFF8C82L);
    public static final long RED_300 = ColorKt.Color(0xFFFFAA9BL);
    public static final long RED_200 = ColorKt.Color(0xFFFFCDC3L);
    public static final long RED_100 = ColorKt.Color(0xFFFFE1D7L);
    /**
     * RED_50 backs lightRed().
     */
    public static final long RED_50 = ColorKt.Color(0xFFFFF5F0L);
    /**
     * Like navy, the pink scale has no reader among the role classes or the boxed entries below.
     */
    public static final long PINK_900 = ColorKt.Color(0xFF641937L);
    public static final long PINK_800 = ColorKt.Color(0xFFCD2D55L);
    public static final long PINK_700 = ColorKt.Color(0xFFF53264L);
    public static final long PINK_600 = ColorKt.Color(0xFFFF507DL);
    public static final long PINK_500 = ColorKt.Color(0xFFFF7DA0L);
    public static final long PINK_400 = ColorKt.Color(0xFFFF9BB4L);
    public static final long PINK_300 = ColorKt.Color(0xFFFFB4C8L);
    public static final long PINK_200 = ColorKt.Color(0xFFFFCDDCL);
    public static final long PINK_100 = ColorKt.Color(0xFFFFE1EBL);
    public static final long PINK_50 = ColorKt.Color(0xFFFFF0FAL);
    public static final long GREEN_900 = ColorKt.Color(0xFF233C32L);
    public static final long GREEN_800 = ColorKt.Color(0xFF1E5A46L);
    public static final long GREEN_700 = ColorKt.Color(0xFF007D5AL);
    /**
     * GREEN_600 is returned by getSuccessColor and boxed as positive, and it is the only green
     * step read outside its own getter.
     */
    public static final long GREEN_600 = ColorKt.Color(0xFF00A06EL);
    public static final long GREEN_500 = ColorKt.Color(0xFF28B978L);
    public static final long GREEN_400 = ColorKt.Color(0xFF55E687L);
    public static final long GREEN_300 = ColorKt.Color(0xFF96FA8CL);
    public static final long GREEN_200 = ColorKt.Color(0xFFBEFFAAL);
    public static final long GREEN_100 = ColorKt.Color(0xFFDCFFCDL);
    public static final long GREEN_50 = ColorKt.Color(0xFFF5FFEBL);
    public static final long ORANGE_900 = ColorKt.Color(0xFF6E320AL);
    public static final long ORANGE_800 = ColorKt.Color(0xFFBE5014L);
    public static final long ORANGE_700 = ColorKt.Color(0xFFFF7314L);
    /**
     * ORANGE_600 is returned by getCautionColor and is the only orange step read outside its own
     * getter.
     */
    public static final long ORANGE_600 = ColorKt.Color(0xFFFF8200L);
    public static final long ORANGE_500 = ColorKt.Color(0xFFFF961EL);
    public static final long ORANGE_400 = ColorKt.Color(0xFFFFAA3CL);
    public static final long ORANGE_300 = ColorKt.Color(0xFFFFBE64L);
    public static final long ORANGE_200 = ColorKt.Color(0xFFFFDC96L);
    public static final long ORANGE_100 = ColorKt.Color(0xFFFFEBBEL);
    public static final long ORANGE_50 = ColorKt.Color(0xFFFFF5DCL);
    public static final long YELLOW_900 = ColorKt.Color(0xFF50321EL);
    /**
     * YELLOW_800 backs lightYellowText().
     */
    public static final long YELLOW_800 = ColorKt.Color(0xFFB96928L);
    /**
     * YELLOW_700 backs deepYellow().
     */
    public static final long YELLOW_700 = ColorKt.Color(0xFFFFAA00L);
    /**
     * YELLOW_600 backs the yellow field.
     */
    public static final long YELLOW_600 = ColorKt.Color(0xFFFFBE14L);
    public static final long YELLOW_500 = ColorKt.Color(0xFFFFCD28L);
    public static final long YELLOW_400 = ColorKt.Color(0xFFFFDC41L);
    public static final long YELLOW_300 = ColorKt.Color(0xFFFFE65AL);
    public static final long YELLOW_200 = ColorKt.Color(0xFFFFF096L);
    /**
     * YELLOW_100 backs lightYellow().
     */
    public static final long YELLOW_100 = ColorKt.Color(0xFFFFF5C8L);
    public static final long YELLOW_50 = ColorKt.Color(0xFFFFFAE1L);
    /**
     * The blue scale, like navy and pink, is read by none of the role classes or boxed entries.
     */
    public static final long BLUE_900 = ColorKt.Color(0xFF1C307AL);
    public static final long BLUE_800 = ColorKt.Color(0xFF3750BEL);
    public static final long BLUE_700 = ColorKt.Color(0xFF4169FAL);
    public static final long BLUE_600 = ColorKt.Color(0xFF467DFFL);
    public static final long BLUE_500 = ColorKt.Color(0xFF5F91FFL);
    public static final long BLUE_400 = ColorKt.Color(0xFF73A5FFL);
    public static final long BLUE_300 = ColorKt.Color(0xFF8CB9FFL);
    public static final long BLUE_200 = ColorKt.Color(0xFFAFD2FFL);
    public static final long BLUE_100 = ColorKt.Color(0xFFCDE6FFL);
    public static final long BLUE_50 = ColorKt.Color(0xFFEBF5FFL);
    /**
     * GRAY_950 has 0x11 in each colour channel and GRAY_50 has 0xFA, and down the gray scale the
     * channels rise as the step number falls. GRAY_950 backs BorderColors.ON_CONTAINER and
     * indicator, ColorRoles.HIGHLIGHT, and content, contentPrimary(), iconTint, neutral,
     * primaryIconColor(), primaryText, selectedColor() and textColor() below.
     */
    public static final long GRAY_950 = ColorKt.Color(0xFF111111L);
    /**
     * GRAY_900 backs tip.
     */
    public static final long GRAY_900 = ColorKt.Color(0xFF3D3D3DL);
    /**
     * GRAY_800 backs BackgroundColors.SURFACE_TINT, ColorRoles.FOCUS, and arrowTint(),
     * contentSecondary(), deepGray(), secondaryContentColor() and secondaryText below.
     */
    public static final long GRAY_800 = ColorKt.Color(0xFF666666L);
    /**
     * GRAY_700 backs BorderColors.SURFACE_ALT, ColorRoles.PRESSED, gray and iconGray.
     */
    public static final long GRAY_700 = ColorKt.Color(0xFF999999L);
    /**
     * GRAY_600 backs ColorRoles.HOVER, deleteIconTint and muted().
     */
    public static final long GRAY_600 = ColorKt.Color(0xFFAAAAAAL);
    /**
     * GRAY_500 backs ColorRoles.DIVIDER, contentDisabled() and disabledIconColor().
     */
    public static final long GRAY_500 = ColorKt.Color(0xFFC4C4C4L);
    /**
     * GRAY_400 backs BackgroundColors.PRIMARY_ACCENT, BorderColors.secondary, dragHandleBar() and
     * handleBar().
     */
    public static final long GRAY_400 = ColorKt.Color(0xFFD8D8D8L);
    /**
     * GRAY_300 backs BorderColors.CONTAINER, SURFACE, outline and unselected, plus Gray85,
     * border(), borderColor(), inverseSecondary(), lineGray, outline, outlineColor() and track()
     * below.
     */
    public static final long GRAY_300 = ColorKt.Color(0xFFE8E8E8L);
    /**
     * GRAY_200 backs dividerColor, dividercolor, skeleton and skeletonColor().
     */
    public static final long GRAY_200 = ColorKt.Color(0xFFF2F2F2L);
    /**
     * GRAY_100 backs BackgroundColors.SECONDARY_ACCENT and TERTIARY_ACCENT, and bgGray, gray100(),
     * imageBackground, lightGray() and placeholderBackground() below.
     */
    public static final long GRAY_100 = ColorKt.Color(0xFFF7F7F7L);
    /**
     * GRAY_50 backs BackgroundColors.surface2_Level1, gray50() and listBackground().
     */
    public static final long GRAY_50 = ColorKt.Color(0xFFFAFAFAL);
    /**
     * BLACK backs BK, K0 and black.
     */
    public static final long BLACK = ColorKt.Color(0xFF000000L);
    /**
     * WHITE backs BG, Background, background, backgroundColor, cardBackground, defaultBackground,
     * inverse(), itemBackground, onDeep(), surface and white below.
     */
    public static final long WHITE = ColorKt.Color(0xFFFFFFFFL);

    /**
     * The getters return the constants unchanged and are ordered alphabetically by name, so within
     * each hue the 50 step sits between 400 and 500; the role constants in the other colour
     * classes are read through these getters rather than the fields.
     */
    public static final long getBlack() {
        return BLACK;
    }

    public static final long getBlue100() {
        return BLUE_100;
    }

    public static final long getBlue200() {
        return BLUE_200;
    }

    public static final long getBlue300() {
        return BLUE_300;
    }

    public static final long getBlue400() {
        return BLUE_400;
    }

    public static final long getBlue50() {
        return BLUE_50;
    }

    public static final long getBlue500() {
        return BLUE_500;
    }

    public static final long getBlue600() {
        return BLUE_600;
    }

    public static final long getBlue700() {
        return BLUE_700;
    }

    public static final long getBlue800() {
        return BLUE_800;
    }

    public static final long getBlue900() {
        return BLUE_900;
    }

    public static final long getGray100() {
        return GRAY_100;
    }

    public static final long getGray200() {
        return GRAY_200;
    }

    public static final long getGray300() {
        return GRAY_300;
    }

    public static final long getGray400() {
        return GRAY_400;
    }

    public static final long getGray50() {
        return GRAY_50;
    }

    public static final long getGray500() {
        return GRAY_500;
    }

    public static final long getGray600() {
        return GRAY_600;
    }

    public static final long getGray700() {
        return GRAY_700;
    }

    public static final long getGray800() {
        return GRAY_800;
    }

    public static final long getGray900() {
        return GRAY_900;
    }

    public static final long getGray950() {
        return GRAY_950;
    }

    public static final long getGreen100() {
        return GREEN_100;
    }

    public static final long getGreen200() {
        return GREEN_200;
    }

    public static final long getGreen300() {
        return GREEN_300;
    }

    public static final long getGreen400() {
        return GREEN_400;
    }

    public static final long getGreen50() {
        return GREEN_50;
    }

    public static final long getGreen500() {
        return GREEN_500;
    }

    public static final long getGreen600() {
        return GREEN_600;
    }

    public static final long getGreen700() {
        return GREEN_700;
    }

    public static final long getGreen800() {
        return GREEN_800;
    }

    public static final long getGreen900() {
        return GREEN_900;
    }

    public static final long getMint100() {
        return MINT_100;
    }

    public static final long getMint200() {
        return MINT_200;
    }

    public static final long getMint300() {
        return MINT_300;
    }

    public static final long getMint400() {
        return MINT_400;
    }

    public static final long getMint50() {
        return MINT_50;
    }

    public static final long getMint500() {
        return MINT_500;
    }

    public static final long getMint600() {
        return MINT_600;
    }

    public static final long getMint700() {
        return MINT_700;
    }

    public static final long getMint800() {
        return MINT_800;
    }

    public static final long getMint900() {
        return MINT_900;
    }

    public static final long getNavy100() {
        return NAVY_100;
    }

    public static final long getNavy200() {
        return NAVY_200;
    }

    public static final long getNavy300() {
        return NAVY_300;
    }

    public static final long getNavy400() {
        return NAVY_400;
    }

    public static final long getNavy50() {
        return NAVY_50;
    }

    public static final long getNavy500() {
        return NAVY_500;
    }

    public static final long getNavy600() {
        return NAVY_600;
    }

    public static final long getNavy700() {
        return NAVY_700;
    }

    public static final long getNavy800() {
        return NAVY_800;
    }

    public static final long getNavy900() {
        return NAVY_900;
    }

    public static final long getOrange100() {
        return ORANGE_100;
    }

    public static final long getOrange200() {
        return ORANGE_200;
    }

    public static final long getOrange300() {
        return ORANGE_300;
    }

    public static final long getOrange400() {
        return ORANGE_400;
    }

    public static final long getOrange50() {
        return ORANGE_50;
    }

    public static final long getOrange500() {
        return ORANGE_500;
    }

    public static final long getOrange600() {
        return ORANGE_600;
    }

    public static final long getOrange700() {
        return ORANGE_700;
    }

    public static final long getOrange800() {
        return ORANGE_800;
    }

    public static final long getOrange900() {
        return ORANGE_900;
    }

    public static final long getPink100() {
        return PINK_100;
    }

    public static final long getPink200() {
        return PINK_200;
    }

    public static final long getPink300() {
        return PINK_300;
    }

    public static final long getPink400() {
        return PINK_400;
    }

    public static final long getPink50() {
        return PINK_50;
    }

    public static final long getPink500() {
        return PINK_500;
    }

    public static final long getPink600() {
        return PINK_600;
    }

    public static final long getPink700() {
        return PINK_700;
    }

    public static final long getPink800() {
        return PINK_800;
    }

    public static final long getPink900() {
        return PINK_900;
    }

    public static final long getPurple100() {
        return PURPLE_100;
    }

    public static final long getPurple200() {
        return PURPLE_200;
    }

    public static final long getPurple300() {
        return PURPLE_300;
    }

    public static final long getPurple400() {
        return PURPLE_400;
    }

    public static final long getPurple50() {
        return PURPLE_50;
    }

    public static final long getPurple500() {
        return PURPLE_500;
    }

    public static final long getPurple600() {
        return PURPLE_600;
    }

    public static final long getPurple700() {
        return PURPLE_700;
    }

    public static final long getPurple800() {
        return PURPLE_800;
    }

    public static final long getPurple900() {
        return PURPLE_900;
    }

    public static final long getRed100() {
        return RED_100;
    }

    public static final long getRed200() {
        return RED_200;
    }

    public static final long getRed300() {
        return RED_300;
    }

    public static final long getRed400() {
        return RED_400;
    }

    public static final long getRed50() {
        return RED_50;
    }

    public static final long getRed500() {
        return RED_500;
    }

    public static final long getRed600() {
        return RED_600;
    }

    public static final long getRed700() {
        return RED_700;
    }

    public static final long getRed800() {
        return RED_800;
    }

    public static final long getRed900() {
        return RED_900;
    }

    public static final long getWhite() {
        return WHITE;
    }

    public static final long getYellow100() {
        return YELLOW_100;
    }

    public static final long getYellow200() {
        return YELLOW_200;
    }

    public static final long getYellow300() {
        return YELLOW_300;
    }

    public static final long getYellow400() {
        return YELLOW_400;
    }

    public static final long getYellow50() {
        return YELLOW_50;
    }

    public static final long getYellow500() {
        return YELLOW_500;
    }

    public static final long getYellow600() {
        return YELLOW_600;
    }

    public static final long getYellow700() {
        return YELLOW_700;
    }

    public static final long getYellow800() {
        return YELLOW_800;
    }

    public static final long getYellow900() {
        return YELLOW_900;
    }

    /** Tint of the snackbar's success icon. */
    public static final long getSuccessColor() {
        return GREEN_600;
    }

    /** Tint of the snackbar's caution icon. */
    public static final long getCautionColor() {
        return ORANGE_600;
    }

    // Kotlin-facing colours: Kotlin callers read these as Compose Color (boxed for Java, unboxed
    // by Kotlin), as properties (ColorPalette.surface) or calls (ColorPalette.surface()).
    public static final androidx.compose.ui.graphics.Color BG = (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE);
    public static final androidx.compose.ui.graphics.Color BK = (androidx.compose.ui.graphics.Color) ColorBoxing.box(BLACK);
    public static final androidx.compose.ui.graphics.Color Background = (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE);
    public static final androidx.compose.ui.graphics.Color Gray85 = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_300);
    public static final androidx.compose.ui.graphics.Color K0 = (androidx.compose.ui.graphics.Color) ColorBoxing.box(BLACK);
    /**
     * Entries declared as fields are boxed once at class initialisation, while methods without a
     * field, such as arrowTint(), call ColorBoxing.box each time they are invoked.
     */
    public static androidx.compose.ui.graphics.Color arrowTint() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_800); }
    public static final androidx.compose.ui.graphics.Color asteriskColor = (androidx.compose.ui.graphics.Color) ColorBoxing.box(RED_600);
    public static final androidx.compose.ui.graphics.Color background = (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE);
    /**
     * background() returns the stored field, as do backgroundColor(), iconTint(), negative(),
     * neutral(), positive(), primary(), surface() and white(), so property and call syntax see one
     * object.
     */
    public static androidx.compose.ui.graphics.Color background() { return background; }
    public static final androidx.compose.ui.graphics.Color backgroundColor = (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE);
    public static androidx.compose.ui.graphics.Color backgroundColor() { return backgroundColor; }
    public static final androidx.compose.ui.graphics.Color bgGray = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_100);
    public static final androidx.compose.ui.graphics.Color black = (androidx.compose.ui.graphics.Color) ColorBoxing.box(BLACK);
    public static androidx.compose.ui.graphics.Color border() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_300); }
    public static androidx.compose.ui.graphics.Color borderColor() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_300); }
    public static final androidx.compose.ui.graphics.Color cardBackground = (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE);
    public static final androidx.compose.ui.graphics.Color content = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_950);
    /**
     * contentDisabled(), contentPrimary() and contentSecondary() box GRAY_500, GRAY_950 and
     * GRAY_800, the same steps ColorRoles reads for DIVIDER, HIGHLIGHT and FOCUS, though each
     * class reads the palette on its own.
     */
    public static androidx.compose.ui.graphics.Color contentDisabled() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_500); }
    public static androidx.compose.ui.graphics.Color contentPrimary() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_950); }
    public static androidx.compose.ui.graphics.Color contentSecondary() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_800); }
    public static androidx.compose.ui.graphics.Color cursor() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(MINT_600); }
    /**
     * The deep accessors box the 700 step for mint and yellow, the 600 step for purple and red,
     * and GRAY_800 for gray.
     */
    public static androidx.compose.ui.graphics.Color deepGray() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_800); }
    public static androidx.compose.ui.graphics.Color deepMint() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(MINT_700); }
    public static androidx.compose.ui.graphics.Color deepPurple() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(PURPLE_600); }
    public static androidx.compose.ui.graphics.Color deepRed() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(RED_600); }
    public static androidx.compose.ui.graphics.Color deepYellow() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(YELLOW_700); }
    public static final androidx.compose.ui.graphics.Color defaultBackground = (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE);
    public static final androidx.compose.ui.graphics.Color deleteIconTint = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_600);
    public static androidx.compose.ui.graphics.Color disabledIconColor() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_500); }
    public static final androidx.compose.ui.graphics.Color dividerColor = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_200);
    /**
     * dividercolor differs from dividerColor only in case; they are separate fields boxing the
     * same constant.
     */
    public static final androidx.compose.ui.graphics.Color dividercolor = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_200);
    public static androidx.compose.ui.graphics.Color dragHandleBar() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_400); }
    public static final androidx.compose.ui.graphics.Color gray = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_700);
    public static androidx.compose.ui.graphics.Color gray100() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_100); }
    public static androidx.compose.ui.graphics.Color gray50() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_50); }
    public static androidx.compose.ui.graphics.Color handleBar() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_400); }
    public static final androidx.compose.ui.graphics.Color iconGray = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_700);
    public static final androidx.compose.ui.graphics.Color iconTint = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_950);
    public static androidx.compose.ui.graphics.Color iconTint() { return iconTint; }
    public static final androidx.compose.ui.graphics.Color imageBackground = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_100);
    /**
     * inverse() and onDeep() both box WHITE on each call, and inverseSecondary() boxes GRAY_300.
     */
    public static androidx.compose.ui.graphics.Color inverse() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE); }
    public static androidx.compose.ui.graphics.Color inverseSecondary() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_300); }
    public static final androidx.compose.ui.graphics.Color itemBackground = (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE);
    public static androidx.compose.ui.graphics.Color lightGray() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_100); }
    public static androidx.compose.ui.graphics.Color lightMint() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(MINT_100); }
    public static androidx.compose.ui.graphics.Color lightPurple() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(PURPLE_100); }
    /**
     * lightRed() boxes the 50 step of red, while lightGray(), lightMint(), lightPurple() and
     * lightYellow() use the 100 step of their hues.
     */
    public static androidx.compose.ui.graphics.Color lightRed() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(RED_50); }
    public static androidx.compose.ui.graphics.Color lightYellow() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(YELLOW_100); }
    public static androidx.compose.ui.graphics.Color lightYellowText() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(YELLOW_800); }
    public static final androidx.compose.ui.graphics.Color lineGray = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_300);
    public static androidx.compose.ui.graphics.Color listBackground() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_50); }
    public static final androidx.compose.ui.graphics.Color main = (androidx.compose.ui.graphics.Color) ColorBoxing.box(MINT_600);
    public static androidx.compose.ui.graphics.Color muted() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_600); }
    public static final androidx.compose.ui.graphics.Color negative = (androidx.compose.ui.graphics.Color) ColorBoxing.box(RED_600);
    public static androidx.compose.ui.graphics.Color negative() { return negative; }
    public static final androidx.compose.ui.graphics.Color neutral = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_950);
    public static androidx.compose.ui.graphics.Color neutral() { return neutral; }
    public static androidx.compose.ui.graphics.Color onDeep() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE); }
    /**
     * outline here is GRAY_300, as is BorderColors.outline, but BackgroundColors.outline boxes
     * PURPLE_50 through its OUTLINE role.
     */
    public static final androidx.compose.ui.graphics.Color outline = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_300);
    public static androidx.compose.ui.graphics.Color outlineColor() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_300); }
    public static androidx.compose.ui.graphics.Color placeholderBackground() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_100); }
    public static final androidx.compose.ui.graphics.Color plusIconTint = (androidx.compose.ui.graphics.Color) ColorBoxing.box(PURPLE_600);
    public static final androidx.compose.ui.graphics.Color positive = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GREEN_600);
    public static androidx.compose.ui.graphics.Color positive() { return positive; }
    /**
     * ColorPalette.primary is MINT_600, as are BorderColors.primary and BackgroundColors.primary
     * through their role constants, while ColorRoles.primary boxes GRAY_950, so a field named
     * primary can mean a different colour in each class.
     */
    public static final androidx.compose.ui.graphics.Color primary = (androidx.compose.ui.graphics.Color) ColorBoxing.box(MINT_600);
    public static androidx.compose.ui.graphics.Color primary() { return primary; }
    public static androidx.compose.ui.graphics.Color primaryIconColor() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_950); }
    /**
     * primaryText and secondaryText box GRAY_950 and GRAY_800, the same steps as
     * ColorRoles.textPrimary and textSecondary reach through HIGHLIGHT and FOCUS.
     */
    public static final androidx.compose.ui.graphics.Color primaryText = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_950);
    public static androidx.compose.ui.graphics.Color roundBadgeMint() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(MINT_600); }
    public static androidx.compose.ui.graphics.Color roundBadgeRed() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(RED_700); }
    public static androidx.compose.ui.graphics.Color secondaryContentColor() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_800); }
    public static final androidx.compose.ui.graphics.Color secondaryText = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_800);
    /**
     * selectedColor() boxes GRAY_950, whereas ColorRoles.SELECTED is PURPLE_600, so the two
     * selected colours differ.
     */
    public static androidx.compose.ui.graphics.Color selectedColor() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_950); }
    public static final androidx.compose.ui.graphics.Color skeleton = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_200);
    public static androidx.compose.ui.graphics.Color skeletonColor() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_200); }
    /**
     * surface here is WHITE, while BorderColors.surface boxes GRAY_300 through its SURFACE role.
     */
    public static final androidx.compose.ui.graphics.Color surface = (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE);
    public static androidx.compose.ui.graphics.Color surface() { return surface; }
    public static androidx.compose.ui.graphics.Color textColor() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_950); }
    public static final androidx.compose.ui.graphics.Color tip = (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_900);
    public static androidx.compose.ui.graphics.Color track() { return (androidx.compose.ui.graphics.Color) ColorBoxing.box(GRAY_300); }
    public static final androidx.compose.ui.graphics.Color white = (androidx.compose.ui.graphics.Color) ColorBoxing.box(WHITE);
    public static androidx.compose.ui.graphics.Color white() { return white; }
    public static final androidx.compose.ui.graphics.Color yellow = (androidx.compose.ui.graphics.Color) ColorBoxing.box(YELLOW_600);
    // end Kotlin-facing colours
}
