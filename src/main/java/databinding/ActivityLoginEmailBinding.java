/*
 * Inflates the e-mail login screen and keeps its views in final fields found once in the
 * constructor. The e-mail and password inputs are included sub-layouts, and each is wrapped in its
 * own InputFieldBinding built from that included view. The only behavior added is setLoginEnabled,
 * which gates the login button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_login_email: the toolbar, the e-mail and password inputs, the login
 * button and the find-password button.
 */
public class ActivityLoginEmailBinding {
    @NonNull
    private final View root;

    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final InputFieldBinding emailInput;

    @NonNull
    public final InputFieldBinding passwordInput;

    @NonNull
    public final View loginButton;

    @NonNull
    public final View findPasswordButton;

    private ActivityLoginEmailBinding(@NonNull View root) {
        this.root = root;
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        // Each InputFieldBinding gets only its own included view, found by the outer id
        // email_input or password_input.
        this.emailInput = InputFieldBinding.bind(root.findViewById(R.id.email_input));
        this.passwordInput = InputFieldBinding.bind(root.findViewById(R.id.password_input));
        this.loginButton = root.findViewById(R.id.login_button);
        this.findPasswordButton = root.findViewById(R.id.find_password_button);
    }

    @NonNull
    public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityLoginEmailBinding(inflater.inflate(R.layout.activity_login_email, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Only the enabled state changes. The click listener stays attached, but a disabled view
     * delivers no clicks.
     */
    public void setLoginEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }
}
