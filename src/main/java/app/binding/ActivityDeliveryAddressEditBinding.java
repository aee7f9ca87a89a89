/*
 * Wires the delivery-address form to an OrderFormViewModel by hand rather than through generated
 * bindings. setViewModel and setLifecycleOwner each call bindIfReady, and whichever of them
 * supplies the second piece starts the one-time wiring. LiveData values reach the views through
 * observers. Edits flow back through text watchers for the name, the detail address and the three
 * phone inputs, while zipcode and address only show the view model's value. Each direction
 * compares before writing, which stops the two from feeding each other endlessly.
 */
package app.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.OrderFormViewModel;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_delivery_address_edit: the toolbar, the description and the address form
 * ({@link Content}). The form's fields are bound both ways to the view model's values (name, the three
 * phone parts, zipcode, address, detail address) once the view model and a lifecycle owner are set.
 */
public class ActivityDeliveryAddressEditBinding extends ViewDataBinding {
    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final Content content;

    @Nullable
    private OrderFormViewModel viewModel;

    /**
     * Set on the first wiring and never cleared, so a later setViewModel or setLifecycleOwner call
     * does not wire the form a second time.
     */
    private boolean bound;

    /** The address form of the screen. */
    public static final class Content {
        @NonNull public final EditText nameInput;
        @NonNull public final EditText phoneFirstInput;
        @NonNull public final EditText phoneMiddleInput;
        @NonNull public final EditText phoneLastInput;
        @NonNull public final TextView zipcodeText;
        @NonNull public final TextView addressText;
        @NonNull public final EditText detailAddressInput;
        @NonNull public final View addressSearchButton;

        Content(@NonNull View root) {
            nameInput = root.findViewById(R.id.delivery_name_input);
            phoneFirstInput = root.findViewById(R.id.delivery_phone_first_input);
            phoneMiddleInput = root.findViewById(R.id.delivery_phone_middle_input);
            phoneLastInput = root.findViewById(R.id.delivery_phone_last_input);
            zipcodeText = root.findViewById(R.id.delivery_zipcode_text);
            addressText = root.findViewById(R.id.delivery_address_text);
            detailAddressInput = root.findViewById(R.id.delivery_detail_address_input);
            addressSearchButton = root.findViewById(R.id.address_search_button);
        }
    }

    private ActivityDeliveryAddressEditBinding(@NonNull View root) {
        // Passes no binding component and no locally tracked observable fields; the parent class
        // supplies the lifecycle-owner handling.
        super(null, root, 0);
        toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        descriptionView = root.findViewById(R.id.delivery_description);
        content = new Content(root.findViewById(R.id.delivery_content));
    }

    @NonNull
    public static ActivityDeliveryAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityDeliveryAddressEditBinding(inflater.inflate(R.layout.activity_delivery_address_edit, null, false));
    }

    @Nullable
    public String getDescription() {
        // TextView keeps an empty text after setText(null), so in that case this returns an empty
        // string rather than null.
        return descriptionView.getText().toString();
    }

    public void setDescription(@Nullable String description) {
        descriptionView.setText(description);
    }

    @Nullable
    public OrderFormViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable OrderFormViewModel viewModel) {
        this.viewModel = viewModel;
        bindIfReady();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bindIfReady();
    }

    /** Binds the form to the view model once both it and the lifecycle owner are there (once). */
    private void bindIfReady() {
        LifecycleOwner owner = getLifecycleOwner();
        OrderFormViewModel vm = viewModel;
        // If either piece is missing, the call ends quietly; the other setter retries later.
        if (bound || owner == null || vm == null) {
            return;
        }
        bound = true;
        // The last argument picks the direction: name and detail address are two-way, while
        // zipcode and address only display the view model's value.
        bindText(owner, content.nameInput, vm.getName(), true);
        bindText(owner, content.zipcodeText, vm.getZipcode(), false);
        bindText(owner, content.addressText, vm.getAddress(), false);
        bindText(owner, content.detailAddressInput, vm.getDetailAddress(), true);
        EditText[] parts = {content.phoneFirstInput, content.phoneMiddleInput, content.phoneLastInput};
        // The three phone inputs share one LiveData holding a list, with one string per part in
        // order.
        vm.getPhoneParts().observe(owner, values -> {
            for (int i = 0; i < parts.length; i++) {
                // A short or null list clears the remaining inputs: for a list of 010 and 1234,
                // the last input is set to an empty string.
                String value = values != null && i < values.size() ? values.get(i) : "";
                setIfChanged(parts[i], value);
            }
        });
        for (EditText part : parts) {
            // An edit to any part rebuilds the whole list from all three inputs, so editing the
            // middle one posts first, middle and last together.
            part.addTextChangedListener(new AfterTextChanged(() -> {
                List<String> values = new ArrayList<>();
                for (EditText p : parts) {
                    values.add(p.getText().toString());
                }
                // Skipping an equal list avoids setValue re-firing the observer above for no
                // change.
                if (!values.equals(vm.getPhoneParts().getValue())) {
                    vm.getPhoneParts().setValue(values);
                }
            }));
        }
    }

    private static void bindText(LifecycleOwner owner, TextView view, MutableLiveData<String> value, boolean twoWay) {
        // Observing also delivers the current value once the owner is started, filling the view
        // from the view model.
        value.observe(owner, text -> setIfChanged(view, text));
        if (twoWay) {
            view.addTextChangedListener(new AfterTextChanged(() -> {
                String text = view.getText().toString();
                // Objects.equals lets a null LiveData value be compared without failing; the empty
                // view text then differs from it and is written back.
                if (!Objects.equals(text, value.getValue())) {
                    value.setValue(text);
                }
            }));
        }
    }

    private static void setIfChanged(TextView view, @Nullable String text) {
        String shown = text == null ? "" : text;
        // contentEquals compares characters only. Text that is already shown is therefore not set
        // again, which would move the cursor and fire the text watchers.
        if (!shown.contentEquals(view.getText())) {
            view.setText(shown);
        }
    }

    /** A text watcher that runs {@code onChange} after each edit. */
    private static final class AfterTextChanged implements TextWatcher {
        private final Runnable onChange;

        AfterTextChanged(Runnable onChange) {
            this.onChange = onChange;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            onChange.run();
        }
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // variableId is ignored and the value's type alone decides, so null or any other type
        // returns false.
        if (value instanceof OrderFormViewModel) {
            setViewModel((OrderFormViewModel) value);
            return true;
        }
        return false;
    }
}
