/*
 * Abstract base for the data binding of the ingredient dictionary search screen. A subclass finds
 * the views and hands them to the constructor, which stores them as final fields next to the state
 * that ViewDataBinding keeps. Nothing is looked up or bound here, so the subclass decides how each
 * view is obtained.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the ingredient dictionary search layout: the two content containers, the search button, the clear button, the search field and the toolbar.
 */
public abstract class IngreDicSearchBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout ingreDicContentsContainerWithBackStack;

  @NonNull
  public final LinearLayout ingreDicContentsContainerWithReplace;

  @NonNull
  public final ImageView ingreDicSearchBtn;

  @NonNull
  public final FrameLayout ingreDicSearchClear;

  @NonNull
  public final EditText ingreDicSearchEditText;

  @NonNull
  public final CustomToolbarWrapper toolbarWrapper;

  public IngreDicSearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ingreDicContentsContainerWithBackStack, LinearLayout ingreDicContentsContainerWithReplace, ImageView ingreDicSearchBtn, FrameLayout ingreDicSearchClear, EditText ingreDicSearchEditText, CustomToolbarWrapper toolbarWrapper) {
    // The first three arguments go straight to ViewDataBinding, and the six view arguments below
    // are stored exactly as given, with no lookup or check of their own.
    super(_bindingComponent, _root, _localFieldCount);
    this.ingreDicContentsContainerWithBackStack = ingreDicContentsContainerWithBackStack;
    this.ingreDicContentsContainerWithReplace = ingreDicContentsContainerWithReplace;
    this.ingreDicSearchBtn = ingreDicSearchBtn;
    this.ingreDicSearchClear = ingreDicSearchClear;
    this.ingreDicSearchEditText = ingreDicSearchEditText;
    this.toolbarWrapper = toolbarWrapper;
  }
}
