/*
 * Wraps the inflated scrapped-review screen so callers can reach its list and empty view as typed
 * fields. inflate builds the view tree, and the private constructor looks up both views once and
 * tags the root with this binding. The layout declares no variables, so every data-binding hook
 * does nothing and setVariable rejects any variable.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/fragment_scrap_review: the scrapped review list and its empty text.
 */
public class FragmentScrapReviewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView reviewList;

    @NonNull
    public final View emptyView;

    private FragmentScrapReviewBinding(@NonNull View root) {
        // Passes no binding component and zero observed fields to ViewDataBinding, because nothing
        // in this layout is bound to data.
        super(null, root, 0);
        this.reviewList = root.findViewById(R.id.scrap_review_list);
        this.emptyView = root.findViewById(R.id.scrap_review_empty);
        // Tagging the root with this binding lets it be found again from the view, as
        // DataBindingUtil.getBinding does.
        setRootTag(root);
    }

    @NonNull
    public static FragmentScrapReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new FragmentScrapReviewBinding(inflater.inflate(R.layout.fragment_scrap_review, parent, attachToParent));
    }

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
