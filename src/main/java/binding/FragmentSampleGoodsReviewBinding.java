/*
 * Inflates the sample goods review fragment's layout and keeps only its RecyclerView as a field;
 * getRoot() returns the inflated tree.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.R;

/** Binding of layout/fragment_sample_goods_review: the title and the list of the sample product's collected reviews. */
public class FragmentSampleGoodsReviewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentSampleGoodsReviewBinding(@NonNull View root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public static FragmentSampleGoodsReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so a fragment can return getRoot() from its view creation and
        // let the framework attach it.
        return new FragmentSampleGoodsReviewBinding(inflater.inflate(R.layout.fragment_sample_goods_review, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
