package kotlinx.datetime.format;

import org.jetbrains.annotations.NotNull;

public enum k0_2 {
    NONE,
    ZERO,
    SPACE;

    /**
     * Built once from values(). getEntries returns this same object on every call.
     */
    private static final o9.a_2 $ENTRIES = o9.b_2.a(values());

    @NotNull
    public static o9.a_2 getEntries() {
        return $ENTRIES;
    }
}
