/*
 * Gives typed access to the scrapped-contents grid and to the group shown when nothing is
 * scrapped. It is built the same way as the review tab's binding: inflate creates the tree, and
 * the constructor resolves both views and tags the root. No variables are bound, so the
 * data-binding callbacks do nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;

/** Binding of layout/fragment_scrap_hwahaeplus: the grid of scrapped contents and the empty message. */
public class FragmentScrapValrazoPlusBinding extends ViewDataBinding {
    @NonNull
    public final GridView gridView;
    @NonNull
    public final View noScrapGroup;

    private FragmentScrapValrazoPlusBinding(@NonNull View root) {
        super(null, root, 0);
        gridView = root.findViewById(R.id.scrap_grid);
        noScrapGroup = root.findViewById(R.id.no_scrap_group);
        setRootTag(root);
    }

    @NonNull
    public static FragmentScrapValrazoPlusBinding inflate(@NonNull LayoutInflater inflater) {
        // The tree is inflated without a parent and left unattached, so the root's layout
        // parameters are not resolved here; they come from the container the caller adds getRoot()
        // to.
        return new FragmentScrapValrazoPlusBinding(inflater.inflate(R.layout.fragment_scrap_hwahaeplus, null, false));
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
