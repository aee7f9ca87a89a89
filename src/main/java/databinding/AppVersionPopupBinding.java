/*
 * Inflates the version popup's content into an optional parent and exposes its three text views.
 * The binding writes no text and sets no listener, so the caller fills the texts and wires the
 * store button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/app_version_popup: the version name, the "up to date" label and the store button.
 */
public class AppVersionPopupBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final TextView updatedLabel;

    @NonNull
    public final TextView storeButton;

    private AppVersionPopupBinding(@NonNull View root) {
        this.root = root;
        this.versionText = root.findViewById(R.id.app_version_text);
        this.updatedLabel = root.findViewById(R.id.app_version_updated_label);
        this.storeButton = root.findViewById(R.id.app_version_store_button);
    }

    @NonNull
    public static AppVersionPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflater returns the parent, and the three lookups then
        // search that parent's whole tree.
        return new AppVersionPopupBinding(inflater.inflate(R.layout.app_version_popup, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
