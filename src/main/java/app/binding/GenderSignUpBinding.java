/*
 * Holds the views of the gender and birth-year sign-up step and wires them to the sign-up view
 * model by hand. setSignUpViewModel sends gender taps and every birth-year edit to the view model.
 * setLifecycleOwner then observes the view model's live data to mark the chosen gender and to
 * enable the next button. setLifecycleOwner reads the stored view model, so setSignUpViewModel
 * must be called first.
 */
package app.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.component.SoftKeyboardDecoratorView;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpViewModel;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpRequestViewModel;

/**
 * Binding of layout/fragment_gender_sign_up: the gender choice, the birth-year input with its error, the scroll indicators and the next button.
 */
public class GenderSignUpBinding {
    /**
     * The inflated tree's root, which getRoot returns for the caller to place.
     */
    @NonNull
    private final View root;

    @NonNull
    public final SoftKeyboardDecoratorView keyboardDecorator;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final View contentAnchor;

    @NonNull
    public final TextView genderFemale;

    @NonNull
    public final TextView genderMale;

    @NonNull
    public final View inputSection;

    @NonNull
    public final EditText inputContainer;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final View spacer;

    @NonNull
    public final View scrollUpIndicator;

    @NonNull
    public final View scrollDownIndicator;

    @NonNull
    public final TextView nextButton;

    private SignUpViewModel signUpViewModel;
    /**
     * Stored and returned by its getter, but nothing else here reads it.
     */
    private SignUpRequestViewModel genderViewModel;
    private LifecycleOwner lifecycleOwner;

    private GenderSignUpBinding(@NonNull View root) {
        this.root = root;
        this.keyboardDecorator = root.findViewById(R.id.keyboard_decorator);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.contentAnchor = root.findViewById(R.id.content_anchor);
        this.genderFemale = root.findViewById(R.id.gender_female);
        this.genderMale = root.findViewById(R.id.gender_male);
        this.inputSection = root.findViewById(R.id.input_section);
        this.inputContainer = root.findViewById(R.id.input_container);
        this.errorText = root.findViewById(R.id.error_text);
        this.spacer = root.findViewById(R.id.spacer);
        this.scrollUpIndicator = root.findViewById(R.id.scroll_up_indicator);
        this.scrollDownIndicator = root.findViewById(R.id.scroll_down_indicator);
        this.nextButton = root.findViewById(R.id.next_button);
    }

    @NonNull
    public static GenderSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return new GenderSignUpBinding(inflater.inflate(R.layout.fragment_gender_sign_up, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public SignUpViewModel getSignUpViewModel() {
        return signUpViewModel;
    }

    public void setSignUpViewModel(SignUpViewModel signUpViewModel) {
        this.signUpViewModel = signUpViewModel;
        // Each tap passes a fixed code, "F" or "M", which the signUpResult observer compares
        // against to choose the selected view.
        genderFemale.setOnClickListener(v -> signUpViewModel.setGender("F"));
        genderMale.setOnClickListener(v -> signUpViewModel.setGender("M"));
        // addTextChangedListener adds a watcher rather than replacing one, so calling this setter
        // again keeps the earlier watcher and each edit reaches every view model given so far; the
        // click listeners, by contrast, are replaced.
        afterTextChanged(inputContainer, signUpViewModel::onBirthYearChanged);
    }

    public SignUpRequestViewModel getGenderViewModel() {
        return genderViewModel;
    }

    public void setGenderViewModel(SignUpRequestViewModel genderViewModel) {
        this.genderViewModel = genderViewModel;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Observes the view model's state for the views, for as long as [owner] lives. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // The button starts disabled and becomes enabled only when basic-info completion emits
        // true.
        nextButton.setEnabled(false);
        signUpViewModel.signUpResult().observe(lifecycleOwner, gender -> {
            // A null result or null data leaves chosen as null, which deselects both views; any
            // value other than "F" or "M" does the same.
            String chosen = gender == null ? null : gender.getData();
            genderFemale.setSelected("F".equals(chosen));
            genderMale.setSelected("M".equals(chosen));
        });
        // Boolean.TRUE.equals treats null and false alike as disabled, so a missing value never
        // enables the button.
        signUpViewModel.getBasicInfoComplete().observe(lifecycleOwner, complete -> nextButton.setEnabled(Boolean.TRUE.equals(complete)));
    }

    /**
     * Only afterTextChanged forwards, and it hands the consumer the Editable itself, so the
     * consumer sees the text after the edit; the other two callbacks are empty.
     */
    private static void afterTextChanged(TextView view, java.util.function.Consumer<CharSequence> action) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                action.accept(s);
            }
        });
    }
}
