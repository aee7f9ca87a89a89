/*
 * Holds one static switch; callers read it without creating an instance.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel;

/**
 * 항상 true를 반환한다.
 */
public abstract class AlwaysOnFlagA {
    public static boolean isEnabled() {
        return true;
    }
}
