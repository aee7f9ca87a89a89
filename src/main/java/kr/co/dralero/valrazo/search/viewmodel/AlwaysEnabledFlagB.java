/*
 * Flag that is always on; isEnabled returns true on every call.
 */
package kr.co.dralero.valrazo.search.viewmodel;

public abstract class AlwaysEnabledFlagB {
    public static boolean isEnabled() {
        return true;
    }
}
