/*
 * Looks up the password change popup's seven views once, so callers can read the three inputs,
 * write the two check messages and attach listeners to the two buttons. It keeps no state and adds
 * no behaviour; the checks and actions belong to whoever uses the binding. inflate passes
 * attachToParent straight to the inflater.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/password_change_popup: the current, new and confirmed password fields, the two
 * check messages and the cancel / confirm buttons.
 */
public class PasswordChangePopupBinding {
    @NonNull
    private final View root;

    @NonNull
    public final EditText currentPasswordInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final EditText confirmInput;

    @NonNull
    public final TextView passwordMessage;

    @NonNull
    public final TextView confirmMessage;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    private PasswordChangePopupBinding(@NonNull View root) {
        // Each lookup runs once here; the public fields are final, so the binding keeps referring
        // to the views found at construction.
        this.root = root;
        this.currentPasswordInput = root.findViewById(R.id.password_change_current_input);
        this.passwordInput = root.findViewById(R.id.password_change_password_input);
        this.confirmInput = root.findViewById(R.id.password_change_confirm_input);
        this.passwordMessage = root.findViewById(R.id.password_change_password_message);
        this.confirmMessage = root.findViewById(R.id.password_change_confirm_message);
        this.cancelButton = root.findViewById(R.id.password_change_cancel);
        this.confirmButton = root.findViewById(R.id.password_change_confirm);
    }

    @NonNull
    public static PasswordChangePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater give the layout its layout parameters; with a null
        // parent, attachToParent has no effect.
        return new PasswordChangePopupBinding(inflater.inflate(R.layout.password_change_popup, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
