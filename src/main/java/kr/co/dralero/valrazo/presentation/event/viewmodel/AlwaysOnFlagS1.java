/*
 * Holds a single static switch with no state behind it.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel;

/**
 * 항상 true를 반환한다.
 */
public abstract class AlwaysOnFlagS1 {
    public static boolean isEnabled() {
        return true;
    }
}
