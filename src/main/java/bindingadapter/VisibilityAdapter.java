package bindingadapter;

import android.view.View;

/** Shows a view, or hides it without keeping its space. */
public final class VisibilityAdapter {
    private VisibilityAdapter() {}

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
