/*
 * Wraps a single TextView that shows an event option's name and mirrors a selection flag onto the
 * view's selected state. bind casts the given view, so the layout's root must itself be a
 * TextView. The option and the flag are kept in fields, so the getters return exactly what was
 * last set, not what the view holds.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.EventOption;

/** Binding of layout/item_event_option_selection: one option's name, marked when selected. */
public class ItemEventOptionSelectionBinding {
    @NonNull
    private final TextView root;

    @Nullable
    private EventOption option;

    private boolean selected;

    private ItemEventOptionSelectionBinding(@NonNull TextView root) {
        this.root = root;
    }

    @NonNull
    public static ItemEventOptionSelectionBinding bind(@NonNull View root) {
        // The cast throws ClassCastException if root is not a TextView.
        return new ItemEventOptionSelectionBinding((TextView) root);
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    @Nullable
    public EventOption getOption() {
        return option;
    }

    public void setOption(@Nullable EventOption option) {
        this.option = option;
        root.setText(option == null ? null : option.getName());
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        root.setSelected(selected);
    }
}
