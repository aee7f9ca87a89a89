/*
 * Holds observable UI flags and a count for data binding, each exposed through a getter returning
 * the same instance so bindings stay attached.
 */
package kr.co.dralero.valrazo.hwahaeplus.view;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import kr.co.dralero.valrazo.presentation.view.BaseViewController;

public class ValraZoPlusUiStateViewModel extends BaseViewController {
    /**
     * Initial state: not loading or refreshing, visible and enabled, and count at 0 from
     * ObservableInt's default.
     */
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean visible = new ObservableBoolean(true);
    public final ObservableBoolean enabled = new ObservableBoolean(true);
    public final ObservableBoolean refreshing = new ObservableBoolean(false);
    public final ObservableInt count = new ObservableInt();

    public final ObservableInt getCount() {
        return this.count;
    }

    public final ObservableBoolean getEnabled() {
        return this.enabled;
    }

    public final ObservableBoolean getVisible() {
        return this.visible;
    }

    public final ObservableBoolean getRefreshing() {
        return this.refreshing;
    }

    public final ObservableBoolean getLoading() {
        return this.loading;
    }
}
