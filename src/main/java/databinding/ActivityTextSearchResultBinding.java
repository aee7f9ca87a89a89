/*
 * Inflates the text search result screen with no parent and exposes the toolbar and the frame that
 * holds the result fragment. The caller sets up the toolbar and places the fragment into
 * contentContainer's id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import kr.co.dralero.valrazo.R;

/** Binding of layout/activity_text_search_result: the tool bar over the container of the result fragment. */
public class ActivityTextSearchResultBinding {
    @NonNull
    private final View root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout contentContainer;

    /**
     * Both views are found once here and stay fixed for the binding's life.
     */
    private ActivityTextSearchResultBinding(@NonNull View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.contentContainer = root.findViewById(R.id.content_container);
    }

    @NonNull
    public static ActivityTextSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityTextSearchResultBinding(inflater.inflate(R.layout.activity_text_search_result, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
