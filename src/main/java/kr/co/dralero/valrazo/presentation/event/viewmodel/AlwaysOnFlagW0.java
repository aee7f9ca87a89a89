/*
 * Holds a single static switch readable without building an instance.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel;

/**
 * 항상 true를 반환한다.
 */
public abstract class AlwaysOnFlagW0 {
    public static boolean isEnabled() {
        return true;
    }
}
