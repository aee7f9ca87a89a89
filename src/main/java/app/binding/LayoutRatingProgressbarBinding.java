package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of one score's bar of the rating summary (layout_rating_progressbar): its score, its two counts, active and selected. */
public abstract class LayoutRatingProgressbarBinding extends ViewDataBinding {
    public LayoutRatingProgressbarBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setScore(int score);

    public abstract void setFirstValue(int firstValue);

    public abstract void setSecondValue(int secondValue);

    public abstract void setIsActive(boolean isActive);

    public abstract void setIsSelected(boolean isSelected);
}
