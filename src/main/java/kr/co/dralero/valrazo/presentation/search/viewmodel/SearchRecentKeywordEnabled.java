/*
 * Feature switch for recent keywords; isEnabled returns true unconditionally, reading no input.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel;

public abstract class SearchRecentKeywordEnabled {
    public static boolean isEnabled() {
        return true;
    }
}
