/*
 * Holds one static check, isEnabled(), which returns true on every call.
 */
package kr.co.dralero.valrazo.hwahaeplus.viewmodel;

public abstract class AlwaysEnabledFlagC {
    public static boolean isEnabled() {
        return true;
    }
}
