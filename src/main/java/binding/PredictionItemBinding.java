/*
 * Wraps an autocomplete row without data binding: it inflates the row layout, keeps the root and
 * looks up its single TextView. The layout is inflated unattached so the row itself is returned.
 * It is added to parent only when attachToParent is true and parent is non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/** Binding of layout/item_prediction: an autocomplete row of a keyword or product name. */
public class PredictionItemBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextView predictionItem;

    private PredictionItemBinding(@NonNull View root) {
        this.root = root;
        this.predictionItem = root.findViewById(R.id.prediction_item);
    }

    @NonNull
    public static PredictionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_prediction, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new PredictionItemBinding(root);
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
