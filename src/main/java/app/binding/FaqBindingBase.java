/*
 * Holds the three views of the FAQ layout as fields: the row container, its scroll view and the
 * toolbar. A concrete ViewDataBinding subclass supplies them. This class does no inflation or
 * lookup of its own.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the FAQ layout: the container of the rows, its scroll view and the toolbar.
 */
public abstract class FaqBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout faqContainer;

  @NonNull
  public final ScrollView faqScrollview;

  @NonNull
  public final CustomToolbarWrapper toolbarWrapper;

  public FaqBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout faqContainer, ScrollView faqScrollview, CustomToolbarWrapper toolbarWrapper) {
    // The views are stored exactly as passed, so the subclass finds them in the root before
    // calling this constructor.
    super(_bindingComponent, _root, _localFieldCount);
    this.faqContainer = faqContainer;
    this.faqScrollview = faqScrollview;
    this.toolbarWrapper = toolbarWrapper;
  }
}
