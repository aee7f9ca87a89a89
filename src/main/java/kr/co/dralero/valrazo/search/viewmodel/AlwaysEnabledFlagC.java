/*
 * Constant flag: isEnabled has no condition and always returns true.
 */
package kr.co.dralero.valrazo.search.viewmodel;

public abstract class AlwaysEnabledFlagC {
    public static boolean isEnabled() {
        return true;
    }
}
