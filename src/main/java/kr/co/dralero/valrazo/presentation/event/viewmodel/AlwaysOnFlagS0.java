/*
 * Holds one static switch whose answer does not change between calls.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel;

/**
 * 항상 true를 반환한다.
 */
public abstract class AlwaysOnFlagS0 {
    public static boolean isEnabled() {
        return true;
    }
}
