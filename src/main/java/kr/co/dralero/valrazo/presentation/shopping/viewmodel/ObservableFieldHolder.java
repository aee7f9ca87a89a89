package kr.co.dralero.valrazo.presentation.shopping.viewmodel;

import androidx.databinding.l_2;

public final class ObservableFieldHolder {

    /**
     * Public and non-final, so the getter returns whatever instance was last assigned here.
     */
    public l_2 observableField = new l_2();

    public final l_2 getObservableField() {
        return this.observableField;
    }
}
