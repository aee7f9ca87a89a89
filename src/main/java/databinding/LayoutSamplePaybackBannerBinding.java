/*
 * Inflates the payback banner and exposes only its root, since the banner has no views to fill.
 * The layout gets its layout parameters from parent, while attaching stays a separate step, so the
 * returned root is always the banner itself, whether or not it was added.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/layout_sample_payback_banner: the sample goods' payback banner (its art is the layout's own). */
public class LayoutSamplePaybackBannerBinding {
    @NonNull
    private final View root;

    private LayoutSamplePaybackBannerBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static LayoutSamplePaybackBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_sample_payback_banner, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return new LayoutSamplePaybackBannerBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
