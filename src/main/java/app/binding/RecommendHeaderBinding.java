/*
 * Holds a recommend section's title view and changes it directly: setTitle writes the text and
 * setSize picks the text size.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.ViewSize;

/** Binding of layout/recommend_header: a recommend section's title. */
public class RecommendHeaderBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView textTitle;

    private RecommendHeaderBinding(@NonNull View root) {
        this.root = root;
        this.textTitle = root.findViewById(R.id.text_title);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public void setSize(@NonNull ViewSize size) {
        // ViewSize.Large gives 18 and every other size gives 16. setTextSize(float) reads the
        // number in scaled pixels, so Large shows 18sp.
        textTitle.setTextSize(size == ViewSize.Large ? 18f : 16f);
    }

    public void setTitle(@Nullable String title) {
        textTitle.setText(title);
    }

    @NonNull
    public static RecommendHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true with a parent, LayoutInflater returns the parent, so root
        // and the title lookup then refer to the parent's tree.
        return new RecommendHeaderBinding(inflater.inflate(R.layout.recommend_header, parent, attachToParent));
    }
}
