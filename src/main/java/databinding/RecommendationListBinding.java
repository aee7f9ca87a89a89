/*
 * Inflates the recommendation_list layout and finds its ComposeView, on which the caller sets the
 * Compose content.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import kr.co.dralero.valrazo.R;

/** Binding of layout/recommendation_list: the shopping home's recommendation shelves, drawn in Compose. */
public class RecommendationListBinding {
    @NonNull
    private final View root;
    @NonNull
    public final ComposeView composeView;

    private RecommendationListBinding(@NonNull View root) {
        this.root = root;
        composeView = root.findViewById(R.id.recommendation_list_compose);
    }

    @NonNull
    public static RecommendationListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to the inflater. When it is true and there is a parent, the
        // inflater returns the parent, so root and the ComposeView lookup then work on the parent.
        return new RecommendationListBinding(inflater.inflate(R.layout.recommendation_list, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
