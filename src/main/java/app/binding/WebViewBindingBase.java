/*
 * Base class of a data-binding layout made of a content web view and a toolbar wrapper. Subclasses
 * pass the two views to the constructor, which keeps them as public fields for screens to use.
 */
package app.binding;

import android.view.View;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the web view layout: the web view and the toolbar.
 */
public abstract class WebViewBindingBase extends ViewDataBinding {
  @NonNull
  public final ValraZoWebView contentWebView;

  @NonNull
  public final CustomToolbarWrapper toolbarWrapper;

  /**
   * The binding component, root and local field count go straight to ViewDataBinding. The two
   * views are stored as they are given.
   */
  public WebViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ValraZoWebView contentWebView, CustomToolbarWrapper toolbarWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentWebView = contentWebView;
    this.toolbarWrapper = toolbarWrapper;
  }
}
