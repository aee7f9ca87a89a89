/*
 * Holds one static check, isEnabled(), which returns true on every call.
 */
package kr.co.dralero.valrazo.hwahaeplus.viewmodel;

public abstract class AlwaysEnabledFlagB {
    public static boolean isEnabled() {
        return true;
    }
}
