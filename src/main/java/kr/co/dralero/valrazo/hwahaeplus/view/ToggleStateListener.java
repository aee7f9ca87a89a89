/*
 * Callback for changes to an enabled flag and a visible flag.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

public interface ToggleStateListener {
    void onEnabledChanged(boolean enabled);

    void onVisibleChanged(boolean visible);
}
