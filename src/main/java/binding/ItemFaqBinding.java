/*
 * Creates an FAQ row by inflating its layout and looking up the question and answer TextViews in
 * it; callers set their text through the public fields. inflate always inflates the layout
 * unattached and then lets attach decide whether to add the root to parent. The data-binding
 * overrides do nothing, so no values are bound automatically.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/item_faq: a question row and its answer (hidden until the row is opened).
 * The root carries the binding as its tag, so DataBindingUtil.getBinding(row) finds it again.
 */
public class ItemFaqBinding extends ViewDataBinding {
    @NonNull
    public final TextView questionText;

    @NonNull
    public final TextView answerText;

    private ItemFaqBinding(@NonNull View root) {
        super(null, root, 0);
        this.questionText = root.findViewById(R.id.question_text);
        this.answerText = root.findViewById(R.id.answer_text);
        setRootTag(root);
    }

    @NonNull
    public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes inflate return the row root itself. Had true been passed,
        // LayoutInflater would return parent, and the view lookups would run on the wrong view.
        return new ItemFaqBinding(inflater.inflate(R.layout.item_faq, parent, false)).attach(parent, attachToParent);
    }

    private ItemFaqBinding attach(@Nullable ViewGroup parent, boolean attachToParent) {
        // Both conditions must hold: attachToParent with a null parent leaves the row detached
        // without error.
        if (attachToParent && parent != null) {
            parent.addView(getRoot());
        }
        return this;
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
