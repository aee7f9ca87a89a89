/*
 * Wraps an already-inflated info row, finding its title and content TextViews once in the private
 * constructor, so bind is the only way to create one. The setters write straight into the views
 * and the getters read the views back, so no state is kept apart from them. The data-binding
 * overrides do nothing, and setRootTag stores the binding on the root so the framework can find it
 * from the view.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/item_adevent_info: one line of a sponsored event's details, its title and its text.
 */
public class ItemAdeventInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText;

    private ItemAdeventInfoBinding(@NonNull View root) {
        // The null component and zero observable-field count mean this binding tracks nothing,
        // which matches onFieldChange and hasPendingBindings always returning false.
        super(null, root, 0);
        this.titleText = root.findViewById(R.id.ad_event_info_title);
        this.contentText = root.findViewById(R.id.ad_event_info_content);
        setRootTag(root);
    }

    @NonNull
    public static ItemAdeventInfoBinding bind(@NonNull View root) {
        return new ItemAdeventInfoBinding(root);
    }

    @Nullable
    public String getTitle() {
        // Reads the current text of the view rather than a stored value, so after setTitle(null)
        // this gives an empty string, not null.
        return titleText.getText().toString();
    }

    public void setTitle(@Nullable String title) {
        titleText.setText(title);
    }

    @Nullable
    public String getContent() {
        return contentText.getText().toString();
    }

    public void setContent(@Nullable String content) {
        contentText.setText(content);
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
