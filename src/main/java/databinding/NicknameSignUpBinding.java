/*
 * Connects the nickname screen's views to two view models by hand. setSignUpViewModel installs a
 * text watcher that pushes typed text into the view model's nickname and calls onNicknameChanged;
 * setLifecycleOwner then observes the nickname back into the field and the validity flag into the
 * register button. Both directions skip the write when text and value already match, which stops
 * an edit from bouncing between field and view model without end. setSignUpViewModel must be
 * called before setLifecycleOwner, which dereferences the stored view model and would otherwise
 * throw NullPointerException.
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
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.NicknameViewModel;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpRequestViewModel;

/**
 * Binding of layout/fragment_nickname_sign_up: the nickname input (two-way with the view model) and its message, the suggest and register buttons.
 */
public class NicknameSignUpBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ScrollView layoutContents;

    @NonNull
    public final EditText signUpInputNickname;

    @NonNull
    public final TextView textSignUpMsg;

    @NonNull
    public final View buttonGenerateNickname;

    @NonNull
    public final TextView buttonRegisterNickname;

    private NicknameViewModel signUpViewModel;
    private SignUpRequestViewModel signUpNicknameViewModel;
    private LifecycleOwner lifecycleOwner;

    private NicknameSignUpBinding(@NonNull View root) {
        this.root = root;
        this.layoutContents = root.findViewById(R.id.layout_contents);
        this.signUpInputNickname = root.findViewById(R.id.sign_up_input_nickname);
        this.textSignUpMsg = root.findViewById(R.id.text_sign_up_msg);
        this.buttonGenerateNickname = root.findViewById(R.id.button_generate_nickname);
        this.buttonRegisterNickname = root.findViewById(R.id.button_register_nickname);
    }

    @NonNull
    public static NicknameSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return new NicknameSignUpBinding(inflater.inflate(R.layout.fragment_nickname_sign_up, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public NicknameViewModel getSignUpViewModel() {
        return signUpViewModel;
    }

    public void setSignUpViewModel(NicknameViewModel signUpViewModel) {
        this.signUpViewModel = signUpViewModel;
        afterTextChanged(signUpInputNickname, text -> {
            String typed = text.toString();
            // Skipping an equal value avoids notifying observers again when the change came from
            // the observer setting the field.
            if (!typed.equals(signUpViewModel.getMutableNickname().getValue())) {
                signUpViewModel.getMutableNickname().setValue(typed);
            }
            // onNicknameChanged runs on every edit, even when the value already matched.
            signUpViewModel.onNicknameChanged(text);
        });
    }

    public SignUpRequestViewModel getSignUpNicknameViewModel() {
        return signUpNicknameViewModel;
    }

    public void setSignUpNicknameViewModel(SignUpRequestViewModel signUpNicknameViewModel) {
        // Only stored; nothing in this class reads it besides the getter.
        this.signUpNicknameViewModel = signUpNicknameViewModel;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Observes the view model's state for the views, for as long as [owner] lives. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // The button starts disabled, and only the validity observer enables it.
        buttonRegisterNickname.setEnabled(false);
        signUpViewModel.getMutableNickname().observe(lifecycleOwner, nickname -> {
            if (nickname != null && !nickname.equals(signUpInputNickname.getText().toString())) {
                // setText fires the watcher, which finds the value equal and so does not write it
                // back.
                signUpInputNickname.setText(nickname);
                // Puts the cursor after the last character, so further typing appends to the
                // nickname that was set.
                signUpInputNickname.setSelection(signUpInputNickname.length());
            }
        });
        // A null or false validity keeps the button disabled.
        signUpViewModel.getValid().observe(lifecycleOwner, valid -> buttonRegisterNickname.setEnabled(Boolean.TRUE.equals(valid)));
    }

    /**
     * Adapts TextWatcher to a single callback for the after-change event; the other two events are
     * ignored.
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
