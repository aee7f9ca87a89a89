package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component;

import o9.a_2;
import o9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * Constants are in declaration order, so reordering them changes each ordinal and the order of
 * getEntries.
 */
public enum RankingLayoutPart {
    Tabs,
    Divider,
    Indicator;

    /**
     * Built once at class initialisation; getEntries never rebuilds it.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
