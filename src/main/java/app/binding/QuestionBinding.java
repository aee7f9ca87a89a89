/*
 * Connects the 1:1 inquiry form's views to a QuestionViewModel through listeners added by hand.
 * The constructor finds the toolbar, three inputs, the domain label, two spinners and two
 * clickable views. setViewModel then pushes each edit and spinner choice into the model's
 * MutableLiveData, observes the e-mail domain, and routes three clicks to the model. The
 * generated-binding overrides are empty, since no layout variables are used.
 */
package app.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.QuestionViewModel;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_question (1:1 inquiry). With {@link #setViewModel} the fields are bound both ways as the
 * layout's expressions do: the title, contents and e-mail inputs and the two spinners' positions write the view
 * model's values, the chosen e-mail domain is shown, the domain opens the domain popup, the send button submits and
 * the FAQ link asks for the FAQ screen.
 */
public class QuestionBinding extends ViewDataBinding {
    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final EditText etContents;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final TextView tvEmailDomain;
    @NonNull
    public final Spinner spinnerCategory;
    @NonNull
    public final Spinner spinnerSubCategory;
    @NonNull
    public final View btnSend;
    @NonNull
    public final View tvFaq;

    /**
     * The model last passed to setViewModel; only the getter reads it back.
     */
    @Nullable
    private QuestionViewModel viewModel;

    private QuestionBinding(@NonNull View root) {
        // No binding component and zero observable fields; the views are found directly below.
        super(null, root, 0);
        toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        etTitle = root.findViewById(R.id.et_title);
        etContents = root.findViewById(R.id.et_contents);
        etEmail = root.findViewById(R.id.et_email);
        tvEmailDomain = root.findViewById(R.id.tv_email_domain);
        spinnerCategory = root.findViewById(R.id.spinner_category);
        spinnerSubCategory = root.findViewById(R.id.spinner_sub_category);
        btnSend = root.findViewById(R.id.btn_question_send);
        tvFaq = root.findViewById(R.id.tv_question_faq);
        setRootTag(root);
    }

    @NonNull
    public static QuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return new QuestionBinding(inflater.inflate(R.layout.activity_question, null, false));
    }

    @Nullable
    public QuestionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable QuestionViewModel viewModel) {
        this.viewModel = viewModel;
        // A null model is stored and the method stops, so no listeners are added for it.
        if (viewModel == null) return;
        // The title input writes getMutableSubcategory, the contents input the body, and the
        // e-mail input the address. Values flow only from the views to the model; nothing here
        // writes the model's text back into the fields.
        bindText(etTitle, viewModel.getMutableSubcategory());
        bindText(etContents, viewModel.getMutableBody());
        bindText(etEmail, viewModel.getMutableEmail());
        // The first spinner's position goes into getMutableCategory and the second's into
        // getCategoryIndex.
        bindPosition(spinnerCategory, viewModel.getMutableCategory());
        bindPosition(spinnerSubCategory, viewModel.getCategoryIndex());
        // The domain label is observed only if a lifecycle owner was set before this call. Without
        // an owner set first, the label never updates from the model.
        LifecycleOwner owner = getLifecycleOwner();
        if (owner != null) {
            viewModel.getEmailDomain().observe(owner, tvEmailDomain::setText);
        }
        // The lambdas capture this viewModel argument, so clicks reach the model passed here even
        // after the field is replaced.
        tvEmailDomain.setOnClickListener(v -> viewModel.showDialog());
        btnSend.setOnClickListener(v -> viewModel.submit());
        // The FAQ link calls triggerRefresh on the model.
        tvFaq.setOnClickListener(v -> viewModel.triggerRefresh());
    }

    private static void bindText(EditText editText, MutableLiveData<String> value) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit with the whole current text. For example, typing "ab" sets
                // "a" and then "ab".
                value.setValue(s.toString());
            }
        });
    }

    private static void bindPosition(Spinner spinner, MutableLiveData<Integer> value) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips setValue when the position already equals the stored value, so observers
                // are not notified again. A null stored value never equals a position, so the
                // first selection is always written. Example: with 2 stored, picking 2 changes
                // nothing, and picking 3 stores 3.
                if (!Objects.equals(value.getValue(), position)) value.setValue(position);
            }

            // Clearing the selection leaves the stored position unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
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
        return false;
    }
}
