package kr.co.dralero.valrazo.hwahaeplus.view;

import androidx.databinding.l_2;

import kr.co.dralero.valrazo.presentation.view.BaseViewController;

public final class ValraZoPlusEventViewModel extends BaseViewController {
    /**
     * Final and created with the instance, so getEvents never returns null.
     */
    public final l_2 events = new l_2();

    public final l_2 getEvents() {
        return this.events;
    }
}
