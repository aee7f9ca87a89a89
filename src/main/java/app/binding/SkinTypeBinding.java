/*
 * Wraps an already inflated skin-type row with two text views. The title goes to the title view
 * and the subtitle goes to the view with id label. Each setter stores its value in a field and
 * writes it to the view, and setSelected also marks the whole row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import kr.co.dralero.valrazo.R;

/**
 * Binding of a skin-type row of the sign-up: title, and the subtitle in the label; the row is selected with its option.
 */
public class SkinTypeBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView titleView;

    private boolean selected;
    private String title;
    private String subtitle;

    private SkinTypeBinding(@NonNull View root) {
        this.root = root;
        this.label = root.findViewById(R.id.label);
        this.titleView = root.findViewById(R.id.title);
    }

    @NonNull
    public static SkinTypeBinding bind(@NonNull View view) {
        return new SkinTypeBinding(view);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The field answers isSelected, and the root carries the same flag for its state-list
     * drawables.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        root.setSelected(selected);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The subtitle is written to label, not to a separate subtitle view. The label therefore shows
     * the subtitle, and the title has its own view.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        label.setText(subtitle);
    }
}
