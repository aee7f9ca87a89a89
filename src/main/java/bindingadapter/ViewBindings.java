package bindingadapter;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;

/** Shows or hides a view without keeping its space, and places a guideline from the parent's end. */
public final class ViewBindings {
    private ViewBindings() {}

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setGuidelineEnd(Guideline guideline, float end) {
        guideline.setGuidelineEnd((int) end);
    }
}
