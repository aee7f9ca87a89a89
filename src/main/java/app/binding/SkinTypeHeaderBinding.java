/*
 * Wraps a single TextView that shows one skin type's title. The title is kept only as the view's
 * text, with no separate field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;

/** Binding of layout/skin_type_header: the title over one skin type's ingredients. */
public class SkinTypeHeaderBinding {
    @NonNull
    private final TextView root;

    private SkinTypeHeaderBinding(@NonNull TextView root) {
        this.root = root;
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    /**
     * Read back from the view. TextView shows empty text for null, so after setTitle(null) this
     * returns "" rather than null.
     */
    @Nullable
    public String getTitle() {
        return root.getText().toString();
    }

    public void setTitle(@Nullable String title) {
        root.setText(title);
    }

    /**
     * Does nothing. setTitle already writes to the view at once, so there is never a pending
     * binding to apply.
     */
    public void executePendingBindings() {
    }

    @NonNull
    public static SkinTypeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout's root must be a TextView, or the cast throws a ClassCastException.
        return new SkinTypeHeaderBinding((TextView) inflater.inflate(R.layout.skin_type_header, parent, attachToParent));
    }
}
