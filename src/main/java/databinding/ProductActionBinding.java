/*
 * Looks up the product action row's favourite button and Compose view once after inflation. The
 * lifecycle owner and the view model are only stored and returned; this class does not observe or
 * bind with them, so showing the favourite state and filling the Compose part fall to the caller.
 * The layout is inflated without a parent, so its root gets no parent-supplied layout parameters.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.LifecycleOwner;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel;

/** Binding of layout/product_action: the product's favourite button beside the action row's Compose part. */
public class ProductActionBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageButton favoriteButton;

    @NonNull
    public final ComposeView composeView;

    @Nullable
    private LifecycleOwner lifecycleOwner;
    @Nullable
    private ProductDetailViewModel viewModel;

    private ProductActionBinding(@NonNull View root) {
        this.root = root;
        this.favoriteButton = root.findViewById(R.id.favorite_button);
        this.composeView = root.findViewById(R.id.compose_view);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ProductActionBinding inflate(@NonNull LayoutInflater inflater) {
        return new ProductActionBinding(inflater.inflate(R.layout.product_action, null, false));
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Storing the owner starts no observation; callers can read it back through the getter.
        this.lifecycleOwner = lifecycleOwner;
    }

    @Nullable
    public ProductDetailViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable ProductDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
