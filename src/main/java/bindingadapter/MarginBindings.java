/*
 * Casts the view's layout params to MarginLayoutParams, so the parent must use margin-capable
 * params. The float is truncated to whole pixels, so 8.9 becomes 8, and reassigning the params
 * makes the view lay out again.
 */
package bindingadapter;

import android.view.View;
import android.view.ViewGroup;

/** Sets a view's bottom margin in pixels. */
public final class MarginBindings {
    private MarginBindings() {}

    public static void setBottomMargin(View view, float bottomMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = (int) bottomMargin;
        view.setLayoutParams(params);
    }
}
