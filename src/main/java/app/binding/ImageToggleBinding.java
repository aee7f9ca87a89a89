/*
 * Declares the abstract binding for a toggle row made of an icon, a label, a divider and a
 * constraint container, plus a checked flag that concrete subclasses set through setChecked. The
 * constructor passes only the local field count to ViewDataBinding and keeps the four views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageToggleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView labelView;

  public boolean mChecked;

  public ImageToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ConstraintLayout containerLayout, View dividerView, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.labelView = labelView;
  }

  public abstract void setChecked(boolean checked);
}
