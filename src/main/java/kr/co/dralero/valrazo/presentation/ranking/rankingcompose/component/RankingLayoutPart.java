/*
 * Names three ranking layout parts (Tabs, Divider, Indicator) and exposes them, in declaration
 * order, through a cached EnumEntries list.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RankingLayoutPart {
    Tabs,
    Divider,
    Indicator;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
