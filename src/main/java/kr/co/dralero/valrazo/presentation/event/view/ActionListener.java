/*
 * Single-method callback that takes a Prize and a nullable Integer position.
 */
package kr.co.dralero.valrazo.presentation.event.view;

import ad.event.dto.Prize;

public interface ActionListener {
    void onEventAction(Prize event, Integer position);
}
