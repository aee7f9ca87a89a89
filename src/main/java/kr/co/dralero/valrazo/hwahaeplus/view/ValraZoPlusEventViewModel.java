/*
 * View controller exposing one untyped ObservableField, events, which starts out holding null and
 * which bound views can observe.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

import androidx.databinding.ObservableField;

import kr.co.dralero.valrazo.presentation.view.BaseViewController;

public final class ValraZoPlusEventViewModel extends BaseViewController {
    public final ObservableField events = new ObservableField();

    public final ObservableField getEvents() {
        return this.events;
    }
}
