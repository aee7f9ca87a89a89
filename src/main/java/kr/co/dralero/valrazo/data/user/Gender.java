package kr.co.dralero.valrazo.data.user;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant carries a Korean display label, read through getKorean, and the code the server writes ("F", "M");
 * NONE when the member gave none.
 */
public enum Gender {
    FEMALE("여성", "F"),
    MALE("남성", "M"),
    NONE("", null);

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String korean;

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    private final String code;

    Gender(String korean, String code) {
        this.korean = korean;
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    @NotNull
    public static Gender from(String code) {
        for (Gender gender : values()) {
            if (java.util.Objects.equals(gender.code, code)) return gender;
        }
        return NONE;
    }

    @NotNull
    public final String getKorean() {
        return this.korean;
    }
}
