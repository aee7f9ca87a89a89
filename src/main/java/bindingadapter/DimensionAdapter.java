/*
 * Casts the view's layout params to MarginLayoutParams, so the parent must use margin-capable
 * params. The float is truncated to whole pixels, so 12.7 becomes 12, and reassigning the params
 * makes the view lay out again.
 */
package bindingadapter;

import android.view.View;
import android.view.ViewGroup;

/** Sets a view's top margin in pixels. */
public final class DimensionAdapter {
    private DimensionAdapter() {}

    public static void setTopMargin(View view, float topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = (int) topMargin;
        view.setLayoutParams(params);
    }
}
