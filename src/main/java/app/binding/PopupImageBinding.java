/*
 * Declares the abstract binding for the popup_image layout, which holds an image view and a
 * message view, and offers two inflate helpers. The one-argument inflate passes the default
 * DataBindingComponent to the two-argument form. That form inflates through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.R;

public abstract class PopupImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageView;

  public PopupImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.messageView = messageView;
  }

  @NonNull
  public static PopupImageBinding inflate(@NonNull LayoutInflater inflater) {
    // the default component is looked up and the layout is inflated with it
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the caller must add the returned
    // root view to a hierarchy itself.
    return (PopupImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_image, null, false, component);
  }
}
