/*
 * Static switch: isEnabled() has no condition and always returns true.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose;

public abstract class RankingFlagsOne {
    public static boolean isEnabled() {
        return true;
    }
}
