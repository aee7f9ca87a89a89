/*
 * Holds the views of one brand autocomplete row, each looked up by id once when the row is
 * inflated, so later updates reuse them.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/item_brand_prediction: an autocomplete row of a brand: its logo, name and subtitle. */
public class BrandPredictionBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ImageView imgLogoItemBrand;

    @NonNull
    public final TextView brandName;

    @NonNull
    public final TextView subTitle;

    private BrandPredictionBinding(@NonNull View root) {
        this.root = root;
        this.imgLogoItemBrand = root.findViewById(R.id.img_logo_item_brand);
        this.brandName = root.findViewById(R.id.brand_name);
        this.subTitle = root.findViewById(R.id.sub_title);
    }

    @NonNull
    public static BrandPredictionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent, so root and the lookups
        // then refer to the parent; for list rows pass the parent with false.
        return new BrandPredictionBinding(inflater.inflate(R.layout.item_brand_prediction, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
