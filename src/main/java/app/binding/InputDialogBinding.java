/*
 * Exposes the input dialog's text field and its confirm and cancel texts, all found under a
 * LinearLayout root. No listeners or text are set here; the field is read and the clicks are wired
 * outside this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/input_dialog: one text field with cancel and confirm below it. */
public class InputDialogBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final EditText detailRouteEdit;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView cancel;

    private InputDialogBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.detailRouteEdit = root.findViewById(R.id.detail_route_edit);
        this.confirm = root.findViewById(R.id.confirm);
        this.cancel = root.findViewById(R.id.cancel);
    }

    /**
     * Returns the LinearLayout root typed as a plain View.
     */
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast needs the layout's root to be a LinearLayout, or ClassCastException is thrown.
        return new InputDialogBinding((LinearLayout) inflater.inflate(R.layout.input_dialog, parent, attachToParent));
    }
}
