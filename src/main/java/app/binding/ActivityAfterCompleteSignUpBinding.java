/*
 * Wraps the inflated welcome screen. The constructor looks up the four views once. Each setter
 * stores its value and, except setVm, writes it straight into its view. The getters return the
 * stored values, not what the views show, so text written to a view directly is not seen by them.
 * setVm keeps the view model for the caller and touches no view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.AfterCompleteSignUpViewModel;
import kr.co.dralero.valrazo.presentation.signup.model.SignupUser;

/**
 * Binding of layout/activity_after_complete_sign_up: the welcome title (the new member's
 * nickname), the subtitle, the main button and the compose view of the skip button.
 */
public class ActivityAfterCompleteSignUpBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subTitleView;

    @NonNull
    public final TextView btnHome;

    @NonNull
    public final ComposeView skipComposeView;

    private SignupUser user;
    private AfterCompleteSignUpViewModel vm;
    private String subTitle;
    private String buttonText;

    private ActivityAfterCompleteSignUpBinding(@NonNull View root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.subTitleView = root.findViewById(R.id.sub_title);
        this.btnHome = root.findViewById(R.id.btn_home);
        this.skipComposeView = root.findViewById(R.id.skip_compose_view);
    }

    @NonNull
    public static ActivityAfterCompleteSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are dropped; the caller attaches the
        // root, for example through setContentView.
        return new ActivityAfterCompleteSignUpBinding(inflater.inflate(R.layout.activity_after_complete_sign_up, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public SignupUser getUser() {
        return user;
    }

    public void setUser(SignupUser user) {
        this.user = user;
        // A null user still sets the title, formatting the string resource with an empty nickname
        // instead of failing.
        title.setText(root.getContext().getString(R.string.signup_complete_title, user == null ? "" : user.getNickName()));
    }

    public AfterCompleteSignUpViewModel getVm() {
        return vm;
    }

    public void setVm(AfterCompleteSignUpViewModel vm) {
        this.vm = vm;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        subTitleView.setText(subTitle);
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        btnHome.setText(buttonText);
    }
}
