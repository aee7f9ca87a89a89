/*
 * Gives typed access to twenty-four final references, set once by a positional constructor; one of
 * them is the child binding homeTop. It also holds three bindable inputs: a Boolean loading flag,
 * a HomeViewModel4 and a FirstPurchaseDealState. The class is abstract and declares no inflate
 * method, so the three setters are implemented by a subclass built elsewhere. Callers read views
 * through the public fields and push state through those setters.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.fragment.app.FragmentContainerView;

import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseDealState;
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel4;
import kr.co.dralero.valrazo.presentation.view.ScrollableImageView;

public abstract class HomeBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final ScrollableImageView scrollableImageView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ComposeView composeView2;

    /**
     * There are nine FragmentContainerView slots, fragmentContainerView through
     * fragmentContainerView9, and they take constructor positions six to fourteen after
     * localFieldCount. Only that order ties each field to its container.
     */
    @NonNull
    public final FragmentContainerView fragmentContainerView;

    @NonNull
    public final FragmentContainerView fragmentContainerView2;

    @NonNull
    public final FragmentContainerView fragmentContainerView3;

    @NonNull
    public final FragmentContainerView fragmentContainerView4;

    @NonNull
    public final FragmentContainerView fragmentContainerView5;

    @NonNull
    public final FragmentContainerView fragmentContainerView6;

    @NonNull
    public final FragmentContainerView fragmentContainerView7;

    @NonNull
    public final FragmentContainerView fragmentContainerView8;

    @NonNull
    public final FragmentContainerView fragmentContainerView9;

    @NonNull
    public final ComposeView composeView3;

    @NonNull
    public final ComposeView composeView4;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ComposeView composeView5;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final ComposeView composeView6;

    /**
     * Holds a LayoutHomeTopBinding rather than a View. Views of that part are reached through this
     * object's own fields.
     */
    @NonNull
    public final LayoutHomeTopBinding homeTop;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * A boxed Boolean, so it can hold null as well as true and false, and it starts null.
     * setIsLoading is implemented by the subclass, and a direct write to this field skips that
     * body.
     */
    @Bindable
    public Boolean isLoading;

    @Bindable
    public HomeViewModel4 viewModel;

    @Bindable
    public FirstPurchaseDealState firstPurchaseDealState;

    /**
     * Assigns by position only. With fifteen same-typed ComposeView and FragmentContainerView
     * arguments, a reordered call still compiles but hands, say, the view meant for
     * fragmentContainerView3 to fragmentContainerView4.
     */
    public HomeBinding(Object bindingComponent, View view, int localFieldCount, TextView textView, TextView textView2, ScrollableImageView scrollableImageView, ComposeView composeView, ComposeView composeView2, FragmentContainerView fragmentContainerView, FragmentContainerView fragmentContainerView2, FragmentContainerView fragmentContainerView3, FragmentContainerView fragmentContainerView4, FragmentContainerView fragmentContainerView5, FragmentContainerView fragmentContainerView6, FragmentContainerView fragmentContainerView7, FragmentContainerView fragmentContainerView8, FragmentContainerView fragmentContainerView9, ComposeView composeView3, ComposeView composeView4, LinearLayout linearLayout, ComposeView composeView5, LinearLayout linearLayout2, ComposeView composeView6, LayoutHomeTopBinding layoutHomeTopBinding, LinearLayout linearLayout3, LinearLayout linearLayout4, NestedScrollView nestedScrollView) {
        super(bindingComponent, view, localFieldCount);
        this.textView = textView;
        this.textView2 = textView2;
        this.scrollableImageView = scrollableImageView;
        this.composeView = composeView;
        this.composeView2 = composeView2;
        this.fragmentContainerView = fragmentContainerView;
        this.fragmentContainerView2 = fragmentContainerView2;
        this.fragmentContainerView3 = fragmentContainerView3;
        this.fragmentContainerView4 = fragmentContainerView4;
        this.fragmentContainerView5 = fragmentContainerView5;
        this.fragmentContainerView6 = fragmentContainerView6;
        this.fragmentContainerView7 = fragmentContainerView7;
        this.fragmentContainerView8 = fragmentContainerView8;
        this.fragmentContainerView9 = fragmentContainerView9;
        this.composeView3 = composeView3;
        this.composeView4 = composeView4;
        this.linearLayout = linearLayout;
        this.composeView5 = composeView5;
        this.linearLayout2 = linearLayout2;
        this.composeView6 = composeView6;
        this.homeTop = layoutHomeTopBinding;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.nestedScrollView = nestedScrollView;
    }

    /**
     * The three setters are abstract and accept null. Their bodies, and therefore what a null
     * value does to the views, come from the subclass.
     */
    public abstract void setFirstPurchaseDealState(@Nullable FirstPurchaseDealState firstPurchaseDealState);

    public abstract void setIsLoading(@Nullable Boolean bool);

    public abstract void setHomeViewModel(@Nullable HomeViewModel4 homeViewModel4);
}
