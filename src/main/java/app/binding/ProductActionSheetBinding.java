/*
 * Inflates the action sheet without a parent and exposes its Compose title view and its list.
 * Content for both is supplied through the public fields; nothing is bound here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;

/** Binding of layout/product_action_sheet: the sheet's title (Compose) over its list. */
public class ProductActionSheetBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final RecyclerView recyclerView;

    private ProductActionSheetBinding(@NonNull View root) {
        this.root = root;
        this.composeView = root.findViewById(R.id.compose_view);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public static ProductActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root carries no layout params from any container.
        return new ProductActionSheetBinding(inflater.inflate(R.layout.product_action_sheet, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
