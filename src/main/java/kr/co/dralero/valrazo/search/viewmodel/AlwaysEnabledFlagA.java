/*
 * Reports a flag fixed on: isEnabled returns true unconditionally.
 */
package kr.co.dralero.valrazo.search.viewmodel;

public abstract class AlwaysEnabledFlagA {
    public static boolean isEnabled() {
        return true;
    }
}
