/*
 * Holds a single ShimmerFrameLayout, with no bindable variables and no inflate method, so
 * instances come only from a subclass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    public ShimmerBinding(Object bindingComponent, View view, int localFieldCount, ShimmerFrameLayout shimmerFrameLayout) {
        super(bindingComponent, view, localFieldCount);
        this.shimmerFrameLayout = shimmerFrameLayout;
    }
}
