/*
 * Declares the call that fills an EntranceActivity's fields; Hilt_EntranceActivity invokes it
 * once.
 */
package kr.co.dralero.valrazo.presentation.home.view;

public interface EntranceActivityInjector {
    void injectEntranceActivity(EntranceActivity activity);
}
