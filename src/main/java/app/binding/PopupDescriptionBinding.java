/*
 * Inflates a single description line whose layout root is itself a TextView, and sets that view's
 * text from a PopupDescription.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quamebex.PopupDescription;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/popup_description: one line of a prize's description.
 */
public class PopupDescriptionBinding {
    @NonNull
    private final TextView root;

    private PopupDescriptionBinding(@NonNull TextView root) {
        this.root = root;
    }

    @NonNull
    public static PopupDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast requires inflate to return a TextView, which holds when attachToParent is false
        // and the layout root is a TextView.
        return new PopupDescriptionBinding((TextView) inflater.inflate(R.layout.popup_description, parent, attachToParent));
    }

    @NonNull
    public TextView getRoot() {
        return root;
    }

    public void setDescription(@Nullable PopupDescription description) {
        // Null clears the line.
        root.setText(description == null ? null : description.getText());
    }
}
