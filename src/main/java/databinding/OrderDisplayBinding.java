/*
 * Shows the chosen sort order's name from an observable field and forwards clicks on the whole
 * row. setViewModel moves the one change callback from the old holder's field to the new one and
 * redraws, so the text follows later changes without further calls. showName reads the field again
 * on each change rather than using the callback's arguments.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ObservableFieldHolder;

/**
 * Binding of layout/order_display: the chosen sort order's name (bound to the view model's field) on a button that
 * opens the order choice.
 */
public class OrderDisplayBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView orderName;
    private ObservableFieldHolder viewModel;
    private final Observable.OnPropertyChangedCallback nameChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            showName();
        }
    };

    private OrderDisplayBinding(@NonNull View root) {
        this.root = root;
        orderName = root.findViewById(R.id.order_display_name);
    }

    @NonNull
    public static OrderDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        return new OrderDisplayBinding(inflater.inflate(R.layout.order_display, null, false));
    }

    public void setViewModel(ObservableFieldHolder viewModel) {
        // Removing first keeps a replaced holder from updating this view.
        if (this.viewModel != null) this.viewModel.getObservableField().removeOnPropertyChangedCallback(nameChanged);
        this.viewModel = viewModel;
        if (viewModel != null) viewModel.getObservableField().addOnPropertyChangedCallback(nameChanged);
        showName();
    }

    public void setOnOrderClickListener(View.OnClickListener listener) {
        // The listener goes on the root, so a tap anywhere on the row triggers it.
        root.setOnClickListener(listener);
    }

    private void showName() {
        Object name = viewModel == null ? null : viewModel.getObservableField().get();
        // A null holder or a null field value shows an empty name.
        orderName.setText(name == null ? "" : name.toString());
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
