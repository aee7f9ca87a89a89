/*
 * Binds the scalp sign-up screen: a ScrollView, two labelled RecyclerViews, a container view, a
 * bottom spacer and a submit text button. The constructor resolves every view once into a public
 * final field. Assigning a SortViewModel stores it and also installs a two-column
 * GridLayoutManager on both lists. Until setViewModel runs, the lists have no layout manager and
 * lay out no items. The lifecycle owner is only stored and returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SortViewModel;

/**
 * Binding of layout/fragment_scalp_sign_up: the scalp-concern and health-concern lists (two columns) with their labels, and the submit button.
 */
public class FragmentScalpSignUpBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ScrollView srLScrollView;

    @NonNull
    public final TextView tvLabelOily;

    @NonNull
    public final RecyclerView mcHeaderRecyclerView;

    @NonNull
    public final View ltSptContainer;

    @NonNull
    public final TextView tvLabelDry;

    @NonNull
    public final RecyclerView mcRecyclerView;

    @NonNull
    public final View vBottomSpacer;

    @NonNull
    public final TextView tvButtonSubmit;

    private SortViewModel viewModel;
    private LifecycleOwner lifecycleOwner;

    private FragmentScalpSignUpBinding(@NonNull View root) {
        this.root = root;
        this.srLScrollView = root.findViewById(R.id.sr_l_scroll_view);
        this.tvLabelOily = root.findViewById(R.id.tv_label_oily);
        this.mcHeaderRecyclerView = root.findViewById(R.id.mc_header_recycler_view);
        this.ltSptContainer = root.findViewById(R.id.lt_spt_container);
        this.tvLabelDry = root.findViewById(R.id.tv_label_dry);
        this.mcRecyclerView = root.findViewById(R.id.mc_recycler_view);
        this.vBottomSpacer = root.findViewById(R.id.v_bottom_spacer);
        this.tvButtonSubmit = root.findViewById(R.id.tv_button_submit);
    }

    @NonNull
    public static FragmentScalpSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return new FragmentScalpSignUpBinding(inflater.inflate(R.layout.fragment_scalp_sign_up, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public SortViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(SortViewModel viewModel) {
        this.viewModel = viewModel;
        // Each call builds new managers from the root's context and replaces the previous ones.
        // The span count of 2 gives two columns. Two separate instances are needed because a
        // LayoutManager already attached to one RecyclerView throws if it is set on another.
        mcHeaderRecyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
        mcRecyclerView.setLayoutManager(new GridLayoutManager(root.getContext(), 2));
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** Observes the view model's state for the views, for as long as [owner] lives. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Only stores the owner, which getLifecycleOwner then returns.
        this.lifecycleOwner = lifecycleOwner;
        
    }
}
