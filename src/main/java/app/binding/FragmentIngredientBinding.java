/*
 * Inflates the product screen's ingredient section and looks up the ingredient description view
 * and a second plain view, ad_tracking_test_view. A lifecycle owner can be stored and read back,
 * and this class does nothing else with it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.productdetail.view.review.ingredient.IngredientDescriptionView;

/** Binding of layout/fragment_ingredient: the product screen's ingredient section. */
public class FragmentIngredientBinding {
    @NonNull
    private final View root;

    @NonNull
    public final IngredientDescriptionView ingredientDescription;

    /**
     * This is kept as a plain View, so only View methods such as visibility are available without
     * a cast.
     */
    @NonNull
    public final View adTrackingTestView;

    /**
     * This is null until setLifecycleOwner runs, and no code in this class passes it to the views.
     */
    @Nullable
    private LifecycleOwner lifecycleOwner;

    private FragmentIngredientBinding(@NonNull View root) {
        this.root = root;
        this.ingredientDescription = root.findViewById(R.id.ingredient_description);
        this.adTrackingTestView = root.findViewById(R.id.ad_tracking_test_view);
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
    public static FragmentIngredientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unlike the activity bindings, this one takes a parent, so layout parameters come from
        // the container when a parent is passed.
        return new FragmentIngredientBinding(inflater.inflate(R.layout.fragment_ingredient, parent, attachToParent));
    }
}
