package viewadapter;

import android.view.View;

/** Sets a view's bottom padding in pixels, keeping the others. */
public final class PaddingBindings {
    private PaddingBindings() {}

    public static void setPaddingBottom(View view, float paddingBottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (int) paddingBottom);
    }
}
