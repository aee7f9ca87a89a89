/*
 * Wraps the apply-event form's views. Once given a lifecycle owner and a view model, it wires them
 * together: LiveData observers push values into the views, and text and check listeners write user
 * edits back. Every path compares the new value with the current one before setting it, which
 * keeps a change from bouncing between view and LiveData. The nested bindings look up their views
 * inside the delivery address container and the apply button.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;
import java.util.List;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventFormViewModel;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_apply_event: the event's title, the option button, the delivery address form, the
 * agreement and the apply button. The form's fields are bound both ways to the view model's values.
 */
public class ActivityApplyEventBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tooltip;

    @NonNull
    public final TextView eventTitle;

    @NonNull
    public final Button optionButton;

    @NonNull
    public final DeliveryAddressBinding deliveryAddress;

    @NonNull
    public final CheckBox agreementCheckBox;

    @NonNull
    public final Button termsButton;

    @NonNull
    public final ApplyButtonBinding applyButton;

    /**
     * setViewModel needs this owner. Setting it later does not repeat the wiring.
     */
    @Nullable
    private LifecycleOwner lifecycleOwner;

    @Nullable
    private EventFormViewModel viewModel;

    private ActivityApplyEventBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.tooltip = root.findViewById(R.id.tooltip);
        this.eventTitle = root.findViewById(R.id.event_title);
        this.optionButton = root.findViewById(R.id.option_button);
        // The form is bound through its container view, so its fields are found inside that
        // container rather than across the whole screen.
        this.deliveryAddress = new DeliveryAddressBinding(root.findViewById(R.id.delivery_address));
        this.agreementCheckBox = root.findViewById(R.id.agreement_check_box);
        this.termsButton = root.findViewById(R.id.terms_button);
        // findViewById's generic return is cast to Button here. A different view type at this id
        // fails with ClassCastException.
        this.applyButton = new ApplyButtonBinding(root.findViewById(R.id.apply_button));
    }

    @NonNull
    public static ActivityApplyEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true and a non-null parent, LayoutInflater returns the parent
        // itself, so root and every lookup start from the parent.
        return new ActivityApplyEventBinding(inflater.inflate(R.layout.activity_apply_event, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Nullable
    public EventFormViewModel getViewModel() {
        return viewModel;
    }

    /** Binds the form to [viewModel]; set the lifecycle owner first. */
    public void setViewModel(@Nullable EventFormViewModel viewModel) {
        this.viewModel = viewModel;
        LifecycleOwner owner = lifecycleOwner;
        // With no view model or no owner, nothing is observed. Each call that has both adds a
        // further set of observers and listeners.
        if (viewModel == null || owner == null) return;
        viewModel.getContent().observe(owner, content -> eventTitle.setText(content.getTitle()));
        viewModel.getSelectedOption().observe(owner, option -> {
            // A null option shows the hint string instead of a name.
            if (option == null) optionButton.setText(R.string.event_apply_form_option_hint);
            else optionButton.setText(option.getName());
        });
        // Recipient name and address detail are bound both ways through twoWay.
        twoWay(owner, deliveryAddress.recipientName, viewModel.getRecipientNameLive());
        twoWay(owner, deliveryAddress.addressDetail, viewModel.getAddressDetailLive());
        // Zip code and address are one-way: these views show the LiveData, and nothing writes
        // their edits back.
        viewModel.getZipCodeLive().observe(owner, deliveryAddress.zipcode::setText);
        viewModel.getAddressLive().observe(owner, deliveryAddress.address::setText);
        MutableLiveData<List<String>> parts = viewModel.getCellphoneParts();
        parts.observe(owner, value -> {
            // Joins the parts with hyphens, so ["010", "1234", "5678"] becomes 010-1234-5678. A
            // null list shows as empty text.
            String text = value == null ? "" : String.join("-", value);
            // Sets the field only when the text differs, so the text listener does not echo the
            // same value back.
            if (!text.contentEquals(deliveryAddress.cellphone.getText())) deliveryAddress.cellphone.setText(text);
        });
        deliveryAddress.cellphone.addTextChangedListener(new AfterTextChanged(text -> {
            // A limit of -1 keeps trailing empty parts, so 010-1234- gives [010, 1234, ""]. Joined
            // again this is still 010-1234-, so a typed trailing hyphen survives the round trip.
            List<String> value = Arrays.asList(text.split("-", -1));
            // List equality compares element by element, so an unchanged split does not emit
            // again.
            if (!value.equals(parts.getValue())) parts.setValue(value);
        }));
        MutableLiveData<Boolean> agreement = viewModel.getAgreementChecked();
        agreement.observe(owner, checked -> {
            // A null value leaves the box as it is. Otherwise the box changes only when its state
            // differs, which stops the listener below from looping.
            if (checked != null && checked != agreementCheckBox.isChecked()) agreementCheckBox.setChecked(checked);
        });
        agreementCheckBox.setOnCheckedChangeListener((button, checked) -> {
            // Boxes the new state so that a null LiveData value counts as different and gets
            // replaced.
            if (!Boolean.valueOf(checked).equals(agreement.getValue())) agreement.setValue(checked);
        });
    }

    /**
     * Links an EditText and a string LiveData both ways. Null shows as empty text, and each side
     * writes only when it differs from the other, so an update stops after one step.
     */
    private static void twoWay(LifecycleOwner owner, EditText edit, MutableLiveData<String> live) {
        live.observe(owner, value -> {
            String text = value == null ? "" : value;
            if (!text.contentEquals(edit.getText())) edit.setText(text);
        });
        edit.addTextChangedListener(new AfterTextChanged(text -> {
            // When the LiveData holds null, any edit sets it, even to empty text, because "" does
            // not equal null.
            if (!text.equals(live.getValue())) live.setValue(text);
        }));
    }

    /**
     * Reduces TextWatcher to one callback that gets the final text; the other two callbacks do
     * nothing.
     */
    private static final class AfterTextChanged implements TextWatcher {
        private final java.util.function.Consumer<String> action;

        AfterTextChanged(java.util.function.Consumer<String> action) {
            this.action = action;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            action.accept(s.toString());
        }
    }

    /** The delivery address form (its root is the form's container). */
    public static final class DeliveryAddressBinding {
        @NonNull
        public final View root;

        @NonNull
        public final EditText recipientName;

        @NonNull
        public final EditText cellphone;

        @NonNull
        public final TextView zipcode;

        @NonNull
        public final Button postcodeSearchButton;

        @NonNull
        public final TextView address;

        @NonNull
        public final View addressDetailContainer;

        @NonNull
        public final EditText addressDetail;

        DeliveryAddressBinding(@NonNull View root) {
            this.root = root;
            this.recipientName = root.findViewById(R.id.recipient_name);
            this.cellphone = root.findViewById(R.id.cellphone);
            this.zipcode = root.findViewById(R.id.zipcode);
            this.postcodeSearchButton = root.findViewById(R.id.postcode_search_button);
            this.address = root.findViewById(R.id.address);
            this.addressDetailContainer = root.findViewById(R.id.address_detail_container);
            this.addressDetail = root.findViewById(R.id.address_detail);
        }
    }

    /** The apply button at the bottom. */
    public static final class ApplyButtonBinding {
        @NonNull
        public final Button root;

        ApplyButtonBinding(@NonNull Button root) {
            this.root = root;
        }
    }
}
