/*
 * Declares the abstract binding for a layout whose only held view is a ShimmerFrameLayout, with a
 * nullable Boolean loading variable that subclasses set through setLoading.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerBinding2 extends ViewDataBinding {
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public Boolean mLoading;

  public ShimmerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmerLayout = shimmerLayout;
  }

  public abstract void setLoading(Boolean loading);
}
