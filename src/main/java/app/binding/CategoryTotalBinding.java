/*
 * Gives typed access to the five views of the item_category_total layout and has no bindable
 * variables. Static inflate overloads reach ViewDataBinding.inflateInternal, and the
 * three-argument one uses DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import kr.co.dralero.valrazo.R;

public abstract class CategoryTotalBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView textView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Two View arguments arrive here. view is the root handed to ViewDataBinding and returned by
     * getRoot(), while view2 is stored as dividerView. Swapping them compiles but changes what
     * getRoot() returns.
     */
    public CategoryTotalBinding(Object bindingComponent, View view, int localFieldCount, TextView textView, Barrier barrier, View view2, TextView textView2, LinearLayout linearLayout) {
        super(bindingComponent, view, localFieldCount);
        this.textView = textView;
        this.barrier = barrier;
        this.dividerView = view2;
        this.textView2 = textView2;
        this.linearLayout = linearLayout;
    }

    /**
     * Overload that passes the default binding component.
     */
    public static CategoryTotalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The returned object is cast, so R.layout.item_category_total must map to a
     * CategoryTotalBinding or a ClassCastException results. When attachToParent is true and
     * viewGroup is non-null, the row is added to that parent during inflation.
     */
    public static CategoryTotalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (CategoryTotalBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_category_total, viewGroup, attachToParent, bindingComponent);
    }
}
