package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;

/** Binding of layout/item_expected_benefit: the one row of the expected-benefit sheet (its text is the layout's own). */
public class ItemExpectedBenefitBinding {
    @NonNull
    private final View root;

    private ItemExpectedBenefitBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static ItemExpectedBenefitBinding inflate(@NonNull LayoutInflater inflater) {
        return new ItemExpectedBenefitBinding(inflater.inflate(R.layout.item_expected_benefit, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
