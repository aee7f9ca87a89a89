/*
 * Holds attribute resource ids as named int constants, which code reads through AttrIds rather
 * than literal numbers.
 */
package app.resources;

/**
 * Every field is a constant variable, so javac copies its value into each class that uses it;
 * changing one means recompiling every user. No two fields share a value, so all of them can serve
 * as switch case labels together.
 */
public abstract class AttrIds {
   public static final int font = 2130969187;
   public static final int fontProviderAuthority = 2130969189;
   public static final int fontProviderCerts = 2130969190;
   public static final int fontProviderFetchStrategy = 2130969191;
   public static final int fontProviderFetchTimeout = 2130969192;
   public static final int fontProviderPackage = 2130969193;
   public static final int fontProviderQuery = 2130969194;
   public static final int fontProviderSystemFontFamily = 2130969195;
   public static final int fontStyle = 2130969196;
   public static final int fontVariationSettings = 2130969197;
   public static final int fontWeight = 2130969198;
   public static final int queryPatterns = 2130969649;
   public static final int shortcutMatchRequired = 2130969733;
   public static final int ttcIndex = 2130970020;
   public static final int lStar = 2130969306;
   public static final int nestedScrollViewStyle = 2130969576;
   public static final int alpha = 2130968629;
}
