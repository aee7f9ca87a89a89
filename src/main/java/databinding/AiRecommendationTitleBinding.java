/*
 * Inflates the title row and exposes the ComposeView inside it; the binding sets no composable
 * content, so the caller supplies it through composeView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import kr.co.dralero.valrazo.R;

/** Binding of layout/ai_recommendation_title: the shopping home's AI picks title, drawn in Compose. */
public class AiRecommendationTitleBinding {
    @NonNull
    private final View root;
    @NonNull
    public final ComposeView composeView;

    private AiRecommendationTitleBinding(@NonNull View root) {
        this.root = root;
        composeView = root.findViewById(R.id.ai_recommendation_title_compose);
    }

    @NonNull
    public static AiRecommendationTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent goes straight to the inflater; when attachToParent is true the inflater
        // returns that parent, which then becomes root.
        return new AiRecommendationTitleBinding(inflater.inflate(R.layout.ai_recommendation_title, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
