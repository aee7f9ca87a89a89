/*
 * Single-method callback that reports an int position, so a lambda can implement it.
 */
package kr.co.dralero.valrazo.presentation.event.view;

public interface ItemSelectionListener {
    void onItemSelected(int position);
}
