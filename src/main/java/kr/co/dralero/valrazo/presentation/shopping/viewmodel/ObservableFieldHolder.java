/*
 * Holds one raw-typed ObservableField that data binding can observe; the public field and the
 * getter both give the same instance.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel;

import androidx.databinding.ObservableField;

public final class ObservableFieldHolder {

    public ObservableField observableField = new ObservableField();

    public final ObservableField getObservableField() {
        return this.observableField;
    }
}
