/*
 * Holds one static switch; nothing passed in or stored affects it.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel;

/**
 * 항상 true를 반환한다.
 */
public abstract class AlwaysOnFlagU {
    public static boolean isEnabled() {
        return true;
    }
}
