package kr.co.dralero.valrazo.data.user;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant carries a Korean display label, read through getKorean.
 */
public enum Gender {
    FEMALE("여성"),
    MALE("남성");

    private static final o9.a_2 entries = o9.b_2.a(values());

    @NotNull
    private final String korean;

    @NotNull
    public static o9.a_2 getEntries() {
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
