/*
 * Inflates the popup store preview screen's layout and keeps its root and the single frame that a
 * fragment is placed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/activity_quame_bex_preview: the container the popup store preview's fragment goes in.
 */
public class ActivityQuameBexPreviewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityQuameBexPreviewBinding(@NonNull View root) {
        this.root = root;
        // This container's id is quame_bex_preview_container, not the fragment_container used by
        // the product history screen, so fragment transactions here target this id.
        this.fragmentContainer = root.findViewById(R.id.quame_bex_preview_container);
    }

    @NonNull
    public static ActivityQuameBexPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityQuameBexPreviewBinding(inflater.inflate(R.layout.activity_quame_bex_preview, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
