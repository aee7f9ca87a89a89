/*
 * Binds the skin sign-up screen: three tab views, a NestedScrollView, two section views, three
 * RecyclerViews, a fit spacer and a complete button. The constructor looks every view up once. Two
 * view models and a lifecycle owner are held. setSignUpViewModel stores the screen's model and
 * installs a new two-column GridLayoutManager on each of the three lists, so those lists lay out
 * no items until it is called. setSharedViewModel and setLifecycleOwner only store their values
 * for the matching getters.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpRequestViewModel;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SkinSignUpViewModel;

/**
 * Binding of layout/fragment_skin_sign_up: the section tabs, the skin-type, personal-colour and skin-concern lists (two columns) and the complete button.
 */
public class FragmentSkinSignUpBinding {
    @NonNull
    private final View root;

    @NonNull
    public final View tabFirst;

    @NonNull
    public final View tabSecond;

    @NonNull
    public final View tabThird;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView signUpRecyclerView;

    @NonNull
    public final View firstSection;

    @NonNull
    public final RecyclerView personalColorRecyclerView;

    @NonNull
    public final View secondSection;

    @NonNull
    public final RecyclerView headerRecyclerView;

    @NonNull
    public final View fitSpacer;

    @NonNull
    public final TextView completeButton;

    private SkinSignUpViewModel signUpViewModel;
    private SignUpRequestViewModel sharedViewModel;
    private LifecycleOwner lifecycleOwner;

    private FragmentSkinSignUpBinding(@NonNull View root) {
        this.root = root;
        this.tabFirst = root.findViewById(R.id.tab_first);
        this.tabSecond = root.findViewById(R.id.tab_second);
        this.tabThird = root.findViewById(R.id.tab_third);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.signUpRecyclerView = root.findViewById(R.id.sign_up_recycler_view);
        this.firstSection = root.findViewById(R.id.first_section);
        this.personalColorRecyclerView = root.findViewById(R.id.personal_color_recycler_view);
        this.secondSection = root.findViewById(R.id.second_section);
        this.headerRecyclerView = root.findViewById(R.id.header_recycler_view);
        this.fitSpacer = root.findViewById(R.id.fit_spacer);
        this.completeButton = root.findViewById(R.id.complete_button);
    }

    @NonNull
    public static FragmentSkinSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent. The caller attaches getRoot to its container.
        return new FragmentSkinSignUpBinding(inflater.inflate(R.layout.fragment_skin_sign_up, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public SkinSignUpViewModel getSignUpViewModel() {
        return signUpViewModel;
    }

    public void setSignUpViewModel(SkinSignUpViewModel signUpViewModel) {
        this.signUpViewModel = signUpViewModel;
        // Span count 2 gives two columns. Each call creates new managers from the root's context
        // and replaces the old ones. Three separate instances are needed because a LayoutManager
        // attached to one RecyclerView throws if it is set on another.
        signUpRecyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
        personalColorRecyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
        headerRecyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
    }

    public SignUpRequestViewModel getSharedViewModel() {
        return sharedViewModel;
    }

    public void setSharedViewModel(SignUpRequestViewModel sharedViewModel) {
        // Only stored. No view in this binding reads it.
        this.sharedViewModel = sharedViewModel;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Observes the view model's state for the views, for as long as [owner] lives. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Only stored, and returned unchanged by getLifecycleOwner.
        this.lifecycleOwner = lifecycleOwner;
        
    }
}
