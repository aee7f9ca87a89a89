/*
 * Wraps the event list's category tab, whose layout root is a single TextView. setName sets its
 * text, and setSelected marks it selected and switches its weight between bold and normal.
 */
package app.binding;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/event_category: one category of the event list's tab, bold when selected. */
public class EventCategoryBinding {
    @NonNull
    private final TextView root;

    private EventCategoryBinding(@NonNull TextView root) {
        this.root = root;
    }

    @NonNull
    public static EventCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast needs the view that inflate returns to be a TextView; otherwise it throws
        // ClassCastException. When attachToParent is true, that returned view is parent.
        return new EventCategoryBinding((TextView) inflater.inflate(R.layout.event_category, parent, attachToParent));
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    public void setName(@Nullable String name) {
        root.setText(name);
    }

    public void setSelected(boolean selected) {
        root.setSelected(selected);
        // Passing a null typeface keeps the default family and changes only the style. The
        // selected state also lets state-based colors and drawables react.
        root.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
