/*
 * Wraps an already inflated personal-colour row without inflating anything. Each setter caches its
 * value and pushes it to a view: selection and enabled state go to the root, texts go to the two
 * text views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import kr.co.dralero.valrazo.R;

/**
 * Binding of a personal-colour row of the sign-up: title, subtitle in the label, selected and enabled states.
 */
public class PersonalColorBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView titleView;

    /**
     * Cached values only: the getters return what was last set, not what the views show, and start
     * as false or null.
     */
    private boolean selected;
    private String title;
    private String subtitle;
    private boolean enabled;

    private PersonalColorBinding(@NonNull View root) {
        this.root = root;
        this.label = root.findViewById(R.id.label);
        this.titleView = root.findViewById(R.id.title);
    }

    @NonNull
    public static PersonalColorBinding bind(@NonNull View view) {
        return new PersonalColorBinding(view);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // The root's selected state is what the view hierarchy sees; the cached flag is only what
        // isSelected returns.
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

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        // The subtitle goes into the view held as label, while the title goes into titleView.
        label.setText(subtitle);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        root.setEnabled(enabled);
    }
}
