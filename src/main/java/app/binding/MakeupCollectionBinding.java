/*
 * Gives typed access to the fragment_makeup_collection layout through nine final references, and
 * holds one bindable MakeUpCollectionViewModel. Two of the references are the child bindings
 * makeupCollectionTop and makeupCollectionBottom. Callers create the object through the static
 * inflate overloads, which both end in ViewDataBinding.inflateInternal. They then hand the view
 * model to setMakeupCollectionViewModel, whose body comes from a subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.viewmodel.MakeUpCollectionViewModel;
import kr.co.dralero.valrazo.presentation.view.ScrollableImageView;
import kr.co.dralero.valrazo.R;

public abstract class MakeupCollectionBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final MaterialButton materialButton;

    @NonNull
    public final ScrollableImageView scrollableImageView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ComposeView composeView2;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Holds a child binding object, not a View. The views of this part, like those of
     * makeupCollectionBottom, are reached through its own fields.
     */
    @NonNull
    public final LayoutMakeupCollectionTopBinding makeupCollectionTop;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final LayoutMakeupCollectionBottomBinding makeupCollectionBottom;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * Starts null. A direct write skips setMakeupCollectionViewModel, the abstract setter that the
     * subclass implements.
     */
    @Bindable
    public MakeUpCollectionViewModel makeupCollectionViewModel;

    /**
     * Position decides each field. composeView and composeView2 share a type, so swapping those
     * two arguments compiles yet exchanges the fields.
     */
    public MakeupCollectionBinding(Object bindingComponent, View view, int localFieldCount, MaterialButton materialButton, ScrollableImageView scrollableImageView, ComposeView composeView, ComposeView composeView2, ConstraintLayout constraintLayout, LayoutMakeupCollectionTopBinding layoutMakeupCollectionTopBinding, SwipeRefreshLayout swipeRefreshLayout, LayoutMakeupCollectionBottomBinding layoutMakeupCollectionBottomBinding, NestedScrollView nestedScrollView) {
        super(bindingComponent, view, localFieldCount);
        this.materialButton = materialButton;
        this.scrollableImageView = scrollableImageView;
        this.composeView = composeView;
        this.composeView2 = composeView2;
        this.constraintLayout = constraintLayout;
        this.makeupCollectionTop = layoutMakeupCollectionTopBinding;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.makeupCollectionBottom = layoutMakeupCollectionBottomBinding;
        this.nestedScrollView = nestedScrollView;
    }

    /**
     * Overload that passes the default binding component.
     */
    public static MakeupCollectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Delegates with DataBindingUtil.getDefaultComponent(), which is null unless a default
        // component has been registered.
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public abstract void setMakeupCollectionViewModel(@Nullable MakeUpCollectionViewModel makeupCollectionViewModel);

    /**
     * Inflates into viewGroup when attachToParent is true and viewGroup is non-null. The result is
     * cast, so the layout must bind to a MakeupCollectionBinding.
     */
    public static MakeupCollectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (MakeupCollectionBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_makeup_collection, viewGroup, attachToParent, bindingComponent);
    }
}
