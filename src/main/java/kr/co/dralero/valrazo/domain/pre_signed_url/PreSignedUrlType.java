/*
 * Names the purposes a pre-signed URL can be issued for, each constant carrying a type string read
 * through getType; in every constant the string equals the constant's own name, so name() and
 * getType() agree.
 */
package kr.co.dralero.valrazo.domain.pre_signed_url;

import org.jetbrains.annotations.NotNull;

public enum PreSignedUrlType {
    USER_PROFILE_PHOTO("USER_PROFILE_PHOTO"),
    REVIEW_IMAGE("REVIEW_IMAGE"),
    PRODUCT_REQUEST_INGREDIENT_IMAGE("PRODUCT_REQUEST_INGREDIENT_IMAGE"),
    PRODUCT_CORRECTION_IMAGE("PRODUCT_CORRECTION_IMAGE"),
    PRODUCT_IMAGE("PRODUCT_IMAGE"),
    PRODUCT_INGREDIENT_IMAGE("PRODUCT_INGREDIENT_IMAGE"),
    ADMIN_AWARD_PRODUCT_PREVIEW_FILE("ADMIN_AWARD_PRODUCT_PREVIEW_FILE"),
    ADMIN_AWARD_IMAGE("ADMIN_AWARD_IMAGE"),
    ADMIN_AWARD_ICON_IMAGE("ADMIN_AWARD_ICON_IMAGE"),
    SPLASH_IMAGE("SPLASH_IMAGE"),
    BENEFITS("BENEFITS");

    /**
     * Kotlin EnumEntries view of values(), built once when the class loads and returned unchanged
     * by getEntries.
     */
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String type;

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    PreSignedUrlType(String type) {
        this.type = type;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }
}
