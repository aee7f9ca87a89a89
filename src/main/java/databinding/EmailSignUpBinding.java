/*
 * Inflates the e-mail sign-up form and connects it to a SignUpViewModel by hand. setViewModel
 * sends each edit of the e-mail and password fields to the model and routes the toggle's taps to
 * it. setLifecycleOwner then observes the model's e-mail completeness to enable the complete
 * button, and it must come second because it reads the stored model. The error texts, scroll view
 * and keyboard decorator are exposed for the caller to drive.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.component.SoftKeyboardDecoratorView;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpViewModel;

/**
 * Binding of layout/fragment_email_sign_up: e-mail and password inputs with their messages, the password toggle and the complete button, in a scroll view inside a keyboard decorator.
 */
public class EmailSignUpBinding {
    @NonNull
    private final View root;

    @NonNull
    public final SoftKeyboardDecoratorView keyboardDecorator;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final TextView emailError;

    @NonNull
    public final View passwordContainer;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final TextView passwordError;

    @NonNull
    public final View passwordToggle;

    @NonNull
    public final TextView completeButton;

    /**
     * Both stay null until their setters run; setLifecycleOwner depends on viewModel already being
     * set.
     */
    private SignUpViewModel viewModel;
    private LifecycleOwner lifecycleOwner;

    private EmailSignUpBinding(@NonNull View root) {
        this.root = root;
        this.keyboardDecorator = root.findViewById(R.id.keyboard_decorator);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.emailInput = root.findViewById(R.id.email_input);
        this.emailError = root.findViewById(R.id.email_error);
        this.passwordContainer = root.findViewById(R.id.password_container);
        this.passwordInput = root.findViewById(R.id.password_input);
        this.passwordError = root.findViewById(R.id.password_error);
        this.passwordToggle = root.findViewById(R.id.password_toggle);
        this.completeButton = root.findViewById(R.id.complete_button);
    }

    @NonNull
    public static EmailSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return new EmailSignUpBinding(inflater.inflate(R.layout.fragment_email_sign_up, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public SignUpViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SignUpViewModel viewModel) {
        this.viewModel = viewModel;
        // Each field gets a new watcher whose callback passes the field's whole current text to
        // the matching model method after every change.
        afterTextChanged(emailInput, viewModel::onEmailChanged);
        afterTextChanged(passwordInput, viewModel::onPasswordChanged);
        // Only the toggle request goes to the model here; this class does not change the password
        // field's actual visibility.
        passwordToggle.setOnClickListener(v -> viewModel.togglePasswordVisible());
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Observes the view model's state for the views, for as long as [owner] lives. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // Disabled first, so the button stays off until the model emits; the observer then enables
        // it only for TRUE and keeps it disabled on false or null.
        completeButton.setEnabled(false);
        viewModel.getEmailComplete().observe(lifecycleOwner, complete -> completeButton.setEnabled(Boolean.TRUE.equals(complete)));
    }

    /**
     * Adapts a single Consumer to TextWatcher: the two unused callbacks are empty, and
     * afterTextChanged hands over the Editable, which is a CharSequence.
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
