/*
 * Three tab heights, L 48, M 44 and S 36, each held in heightDp at construction and returned
 * unchanged by the getter. getEntries gives the constants in that descending order.
 */
package kr.co.valrazo.designsystem.component.tab;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TabHeight {
    L(48f),
    M(44f),
    S(36f);

    private final float heightDp;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    TabHeight(float height) {
        this.heightDp = height;
    }

    public final float getHeight_D9Ej5fM() {
        return this.heightDp;
    }
}
