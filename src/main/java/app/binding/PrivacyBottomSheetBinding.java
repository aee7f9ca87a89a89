/*
 * Connects the sign-up agreement sheet to a SignupViewModel in two steps. setViewModel routes each
 * agreement row and policy link to a view model action. setLifecycleOwner then observes the view
 * model's agreement LiveData, mirroring each value into a row's selected state and the confirm
 * button's enabled state. setViewModel has to come first, since the observers read the stored view
 * model.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import entity.PrivacyPolicyUrls;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignupViewModel;

/**
 * Binding of layout/fragment_privacy_bottom_sheet: the sign-up's agreements (all, terms, privacy, marketing, age), the policy links and the confirm button.
 */
public class PrivacyBottomSheetBinding {
    @NonNull
    private final View root;

    @NonNull
    public final View container;

    @NonNull
    public final TextView agreeAll;

    @NonNull
    public final TextView agreeTerms;

    @NonNull
    public final View termsLink;

    @NonNull
    public final TextView agreePrivacy;

    @NonNull
    public final View privacyLink;

    @NonNull
    public final TextView agreeMarketing;

    @NonNull
    public final TextView agreeAge;

    @NonNull
    public final TextView confirmButton;

    /**
     * Must be set before setLifecycleOwner runs, because that method dereferences it.
     */
    private SignupViewModel viewModel;
    private LifecycleOwner lifecycleOwner;

    private PrivacyBottomSheetBinding(@NonNull View root) {
        this.root = root;
        this.container = root.findViewById(R.id.container);
        this.agreeAll = root.findViewById(R.id.agree_all);
        this.agreeTerms = root.findViewById(R.id.agree_terms);
        this.termsLink = root.findViewById(R.id.terms_link);
        this.agreePrivacy = root.findViewById(R.id.agree_privacy);
        this.privacyLink = root.findViewById(R.id.privacy_link);
        this.agreeMarketing = root.findViewById(R.id.agree_marketing);
        this.agreeAge = root.findViewById(R.id.agree_age);
        this.confirmButton = root.findViewById(R.id.confirm_button);
    }

    @NonNull
    public static PrivacyBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new PrivacyBottomSheetBinding(inflater.inflate(R.layout.fragment_privacy_bottom_sheet, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public SignupViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SignupViewModel viewModel) {
        this.viewModel = viewModel;
        // Listeners capture the argument, not the field, so a later setViewModel call replaces
        // them with ones bound to the new model.
        agreeAll.setOnClickListener(v -> viewModel.toggleAll());
        agreeTerms.setOnClickListener(v -> viewModel.toggleTerms());
        agreePrivacy.setOnClickListener(v -> viewModel.togglePrivacy());
        agreeMarketing.setOnClickListener(v -> viewModel.toggleMarketing());
        agreeAge.setOnClickListener(v -> viewModel.toggleAge());
        // Each link builds a PrivacyPolicyUrls from its path constant: terms for this one and
        // privacy for the next.
        termsLink.setOnClickListener(v -> viewModel.showPrivacyPolicy(new PrivacyPolicyUrls(TERMS_PATH)));
        privacyLink.setOnClickListener(v -> viewModel.showPrivacyPolicy(new PrivacyPolicyUrls(PRIVACY_PATH)));
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Observes the view model's state for the views, for as long as [owner] lives. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData delivers values only while the owner is at least STARTED and removes these
        // observers when it reaches DESTROYED.
        this.lifecycleOwner = lifecycleOwner;
        // The button starts disabled so it cannot be pressed before the required-agreement
        // LiveData has delivered a value.
        confirmButton.setEnabled(false);
        // Boolean.TRUE.equals maps null as well as false to unselected. Each call of this method
        // registers new observers, so calling it twice updates every view twice per change.
        viewModel.getAllAgreed().observe(lifecycleOwner, agreed -> agreeAll.setSelected(Boolean.TRUE.equals(agreed)));
        viewModel.getTermsAgreed().observe(lifecycleOwner, agreed -> agreeTerms.setSelected(Boolean.TRUE.equals(agreed)));
        viewModel.getPrivacyAgreed().observe(lifecycleOwner, agreed -> agreePrivacy.setSelected(Boolean.TRUE.equals(agreed)));
        viewModel.getMarketingAgreed().observe(lifecycleOwner, agreed -> agreeMarketing.setSelected(Boolean.TRUE.equals(agreed)));
        viewModel.getAgeAgreed().observe(lifecycleOwner, agreed -> agreeAge.setSelected(Boolean.TRUE.equals(agreed)));
        // Only a true required-agreement value enables confirm; null or false keeps it off.
        viewModel.getRequiredAgreed().observe(lifecycleOwner, agreed -> confirmButton.setEnabled(Boolean.TRUE.equals(agreed)));
    }

    /** The policy pages on the static domain. */
    static final String TERMS_PATH = "/policy/terms";
    static final String PRIVACY_PATH = "/policy/privacy";
}
