package kr.co.dralero.valrazo.data.user;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant carries a Korean display label, read through getKorean.
 */
public enum Gender {
    FEMALE("여성"),
    MALE("남성");

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String korean;

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    Gender(String str) {
        this.korean = str;
    }

    @NotNull
    public final String getKorean() {
        return this.korean;
    }
}
