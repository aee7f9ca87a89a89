/*
 * Wraps an already inflated skin-concern row. It keeps the selected flag and the title in fields
 * and mirrors each one onto the row and its label as it is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import kr.co.dralero.valrazo.R;

/**
 * Binding of a skin-concern row of the sign-up: the title (label shows it bold when selected).
 */
public class SkinConcernedBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView label;

    private boolean selected;
    private String title;

    private SkinConcernedBinding(@NonNull View root) {
        this.root = root;
        this.label = root.findViewById(R.id.label);
    }

    /**
     * Wraps an existing view without inflating. Its label is looked up once, so the view must
     * contain R.id.label.
     */
    @NonNull
    public static SkinConcernedBinding bind(@NonNull View view) {
        return new SkinConcernedBinding(view);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Stored in the field and also set as the root's selected state. isSelected answers from the
     * field, and the row's drawables follow the view state.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        root.setSelected(selected);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null is kept as is in the field and shows as empty text in the label.
     */
    public void setTitle(String title) {
        this.title = title;
        label.setText(title);
    }
}
