/*
 * Holds a single static switch that callers query without an instance.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel;

/**
 * 항상 true를 반환한다.
 */
public abstract class AlwaysOnFlagQ {
    public static boolean isEnabled() {
        return true;
    }
}
