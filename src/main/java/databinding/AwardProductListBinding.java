/*
 * Wraps the award product list screen in a ViewDataBinding with no variables and no observed
 * fields, so all data is pushed in by hand. The header gets its data through awardHeader's
 * setHeader, and the list through the caller's adapter. The header binding is built over the
 * header view found in this same tree, so both bindings refer to the same views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_award_product_list: the toolbar, the sticky award header (shown once the list has
 * scrolled past its own header row) and the product list.
 */
public class AwardProductListBinding extends ViewDataBinding {
    @NonNull
    public final CustomToolbarWrapper customToolbar;

    @NonNull
    public final AwardProductListHeaderBinding awardHeader;

    @NonNull
    public final RecyclerView recyclerView;

    private AwardProductListBinding(@NonNull View root) {
        // Passes a null binding component and a local field count of 0, since nothing is observed.
        super(null, root, 0);
        this.customToolbar = root.findViewById(R.id.award_list_toolbar);
        this.awardHeader = AwardProductListHeaderBinding.bind(root.findViewById(R.id.award_list_header));
        this.recyclerView = root.findViewById(R.id.award_list_recycler_view);
        // Stores this binding in the root's tag, so DataBindingUtil.getBinding on the root can
        // find it.
        setRootTag(root);
    }

    @NonNull
    public static AwardProductListBinding inflate(@NonNull LayoutInflater inflater) {
        return new AwardProductListBinding(inflater.inflate(R.layout.activity_award_product_list, null, false));
    }

    /**
     * The overrides below do nothing; setVariable returns false to report that it accepts no
     * variable id.
     */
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
