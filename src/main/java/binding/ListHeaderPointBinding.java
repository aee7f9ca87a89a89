/*
 * Binds the point list header: two TextViews for point counts and two plain Views used as buttons,
 * whose clicks are left to callers. setSummary stores the summary and formats each count into a
 * string resource using the root's context. Those resource strings decide how the numbers read.
 * The data-binding overrides do nothing, so text changes only when setSummary is called.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dto2.PointSummary;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/layout_point_list_header: the points available and expiring ({@link #setSummary}), the
 * shopping button and the point-info button.
 */
public class ListHeaderPointBinding extends ViewDataBinding {
    @NonNull
    public final TextView availableText;

    @NonNull
    public final TextView expiringText;

    @NonNull
    public final View shoppingButton;

    @NonNull
    public final View infoButton;

    @Nullable
    private PointSummary summary;

    private ListHeaderPointBinding(@NonNull View root) {
        super(null, root, 0);
        this.availableText = root.findViewById(R.id.point_available);
        this.expiringText = root.findViewById(R.id.point_expiring);
        this.shoppingButton = root.findViewById(R.id.point_shopping_button);
        this.infoButton = root.findViewById(R.id.point_info_button);
        setRootTag(root);
    }

    @NonNull
    public static ListHeaderPointBinding bind(@NonNull View root) {
        return new ListHeaderPointBinding(root);
    }

    @Nullable
    public PointSummary getSummary() {
        return summary;
    }

    public void setSummary(@Nullable PointSummary summary) {
        this.summary = summary;
        // With a null summary the texts are left as they were: setSummary(null) after a real
        // summary keeps the old counts on screen while getSummary returns null.
        if (summary != null) {
            // getString(id, args) substitutes the value into the resource's format placeholder, so
            // the same count can read differently per locale.
            availableText.setText(getRoot().getContext().getString(R.string.point_available, summary.getAvailable()));
            expiringText.setText(getRoot().getContext().getString(R.string.point_expiring, summary.getExpiring()));
        }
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
