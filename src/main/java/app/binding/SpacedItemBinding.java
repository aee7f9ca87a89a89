/*
 * Declares the abstract binding for a list row made of a title, an icon, a divider, a guideline
 * and top and bottom spaces, with two variables: the current Ingredient and a selected index.
 * Subclasses implement setCurrentItem and setSelectedIndex. The constructor passes only the field
 * count to ViewDataBinding and keeps the six views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.data.ingredient.model.Ingredient;

public abstract class SpacedItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconView;

  public Ingredient mCurrentItem;

  /**
   * Being a primitive int, it holds 0 before any value is set.
   */
  public int mSelectedIndex;

  public SpacedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, Guideline guideline, Space topSpace, Space bottomSpace,
      View dividerView, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.guideline = guideline;
    this.topSpace = topSpace;
    this.bottomSpace = bottomSpace;
    this.dividerView = dividerView;
    this.iconView = iconView;
  }

  public abstract void setCurrentItem(Ingredient currentItem);

  public abstract void setSelectedIndex(int selectedIndex);
}
