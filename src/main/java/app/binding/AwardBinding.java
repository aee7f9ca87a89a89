/*
 * Gives typed access to the fragment_award layout through nine final references, two of which are
 * header and footer child bindings rather than views, plus one bindable AwardViewModel slot.
 * Callers inflate through the static overloads, which route to ViewDataBinding.inflateInternal.
 * They then pass a view model to setAwardViewModel, whose body comes from a subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.presentation.view.ScrollableImageView;
import kr.co.dralero.valrazo.R;

public abstract class AwardBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ScrollableImageView scrollableImageView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Holds a LayoutAwardHeaderBinding rather than a View, so header views are reached one level
     * down, through this object's own fields.
     */
    @NonNull
    public final LayoutAwardHeaderBinding awardHeader;

    @NonNull
    public final LayoutAwardFooterBinding awardFooter;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageView2;

    /**
     * Starts null. Assigning this public field directly skips setAwardViewModel and whatever its
     * subclass body does.
     */
    @Bindable
    public kr.co.dralero.valrazo.presentation.award.viewmodel.AwardViewModel viewModel;

    /**
     * The two ImageView arguments are told apart only by position: the one after
     * scrollableImageView becomes imageView, and the one after textView becomes imageView2.
     */
    public AwardBinding(Object bindingComponent, View view, int localFieldCount, NestedScrollView nestedScrollView, RecyclerView recyclerView, ScrollableImageView scrollableImageView, ImageView imageView, FrameLayout frameLayout, LayoutAwardHeaderBinding layoutAwardHeaderBinding, LayoutAwardFooterBinding layoutAwardFooterBinding, TextView textView, ImageView imageView2) {
        super(bindingComponent, view, localFieldCount);
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.scrollableImageView = scrollableImageView;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.awardHeader = layoutAwardHeaderBinding;
        this.awardFooter = layoutAwardFooterBinding;
        this.textView = textView;
        this.imageView2 = imageView2;
    }

    public abstract void setAwardViewModel(@Nullable kr.co.dralero.valrazo.presentation.award.viewmodel.AwardViewModel awardViewModel);

    /**
     * Overload that passes the default binding component.
     */
    public static AwardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AwardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (AwardBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_award, viewGroup, attachToParent, bindingComponent);
    }
}
