/*
 * Holds the prediction list of the autocomplete layout and gives it a vertical linear layout
 * manager when built. Rows are pushed in through setPredictions, which replaces the contents of
 * the adapter's list and redraws it. The caller must therefore set a SearchPredictionAdapter on
 * the list before the first call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.search.view.SearchPredictionAdapter;
import model.ProductPrediction;

/** Binding of layout/fragment_search_product_autocomplete: the list of autocomplete rows. */
public class SearchProductAutocompleteBinding {
    @NonNull
    private final View root;

    @NonNull
    public final RecyclerView searchProductPredictionRecyclerView;

    private SearchProductAutocompleteBinding(@NonNull View root) {
        this.root = root;
        this.searchProductPredictionRecyclerView = root.findViewById(R.id.search_product_prediction_recycler_view);
        this.searchProductPredictionRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    @NonNull
    public static SearchProductAutocompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new SearchProductAutocompleteBinding(inflater.inflate(R.layout.fragment_search_product_autocomplete, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** The layout's `predictions` variable: the rows the list's adapter shows. */
    public void setPredictions(@NonNull List<ProductPrediction> predictions) {
        // A SearchPredictionAdapter must already be on the list, since the adapter is cast and
        // used directly.
        SearchPredictionAdapter adapter = (SearchPredictionAdapter) searchProductPredictionRecyclerView.getAdapter();
        // The list from getPredictions is emptied and refilled, then notifyDataSetChanged redraws
        // every row because no per-item change is worked out. An empty input leaves no rows.
        adapter.getPredictions().clear();
        adapter.getPredictions().addAll(predictions);
        adapter.notifyDataSetChanged();
    }
}
