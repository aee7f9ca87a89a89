/*
 * Holds one static check, isEnabled(), which returns true on every call.
 */
package kr.co.dralero.valrazo.hwahaeplus.viewmodel;

public abstract class AlwaysEnabledFlagD {
    public static boolean isEnabled() {
        return true;
    }
}
