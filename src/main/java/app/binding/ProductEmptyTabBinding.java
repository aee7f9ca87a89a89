/*
 * Holds the inflated root of an empty tab page and an optional lifecycle owner. The private
 * constructor leaves inflate as the only way to create one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import kr.co.dralero.valrazo.R;

/** Binding of layout/product_empty_tab: a tab page with nothing to show yet. */
public class ProductEmptyTabBinding {
    @NonNull
    private final View root;

    @Nullable
    private LifecycleOwner lifecycleOwner;

    private ProductEmptyTabBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @NonNull
    public static ProductEmptyTabBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no container layout params and is not attached, so the
        // caller adds it where it belongs.
        return new ProductEmptyTabBinding(inflater.inflate(R.layout.product_empty_tab, null, false));
    }
}
