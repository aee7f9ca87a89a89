/*
 * Holds the no-review layout's two text views for subclasses, which look them up and pass them to
 * the constructor along with the usual ViewDataBinding arguments.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the no-review layout: its count and title texts.
 */
public abstract class NoReviewBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView tvNoneReviewCount;

  @NonNull
  public final TextView tvNoneReviewTitle;

  /**
   * Stores the views as given without checking them.
   */
  public NoReviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvNoneReviewCount, TextView tvNoneReviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNoneReviewCount = tvNoneReviewCount;
    this.tvNoneReviewTitle = tvNoneReviewTitle;
  }
}
