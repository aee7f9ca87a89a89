/*
 * Holds one static switch; no state or arguments affect its answer.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel;

/**
 * 항상 true를 반환한다.
 */
public abstract class AlwaysOnFlagO {
    public static boolean isEnabled() {
        return true;
    }
}
