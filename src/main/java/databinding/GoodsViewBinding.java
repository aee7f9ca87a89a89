/*
 * Binds a goods card: price text, description text and a FrameLayout for secondary badges, as a
 * ViewDataBinding subclass. It stores a GoodsState, a carousel flag and a maximum badge count
 * through plain getters and setters. setVariable routes any GoodsState to setState and returns
 * false for every other value.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import goods.GoodsState;
import kr.co.dralero.valrazo.R;

/** Binding of layout/goods_view: a goods card's price, description and secondary badges. */
public class GoodsViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final FrameLayout flSecondaryBadges;

    @Nullable
    private GoodsState state;

    private boolean carouselItem;

    private int maxBadgeCount;

    private GoodsViewBinding(@NonNull View root) {
        // Passes no DataBindingComponent and a local field count of zero, which matches
        // onFieldChange always returning false.
        super(null, root, 0);
        priceText = root.findViewById(R.id.price_text);
        descriptionText = root.findViewById(R.id.description_text);
        flSecondaryBadges = root.findViewById(R.id.fl_secondary_badges);
    }

    @NonNull
    public static GoodsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the return value is the layout itself. It is added to parent by
        // hand only when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.goods_view, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The binding's root is the goods_view_root view found inside the inflated layout. getRoot
        // can therefore differ from the top view that was added to parent.
        return new GoodsViewBinding(root.findViewById(R.id.goods_view_root));
    }

    @Nullable
    public GoodsState getState() {
        return state;
    }

    public void setState(@Nullable GoodsState state) {
        this.state = state;
    }

    public boolean getCarouselItem() {
        return carouselItem;
    }

    public void setCarouselItem(boolean carouselItem) {
        this.carouselItem = carouselItem;
    }

    public int getMaxBadgeCount() {
        return maxBadgeCount;
    }

    public void setMaxBadgeCount(int maxBadgeCount) {
        this.maxBadgeCount = maxBadgeCount;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // variableId is ignored, and only the type of value decides the outcome. Any GoodsState is
        // accepted, while null or any other type returns false and leaves the current state
        // unchanged.
        if (value instanceof GoodsState) {
            setState((GoodsState) value);
            return true;
        }
        return false;
    }
}
