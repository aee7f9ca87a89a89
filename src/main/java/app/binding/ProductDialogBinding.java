/*
 * Gives typed access to the FragmentContainerView and three TextViews of the
 * fragment_product_dialog layout. inflate builds a ProductDialogBindingImpl directly from
 * LayoutInflater output instead of going through inflateInternal, and the one-argument overload
 * supplies DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import kr.co.dralero.valrazo.R;

public abstract class ProductDialogBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentContainerView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    public ProductDialogBinding(Object bindingComponent, View view, int localFieldCount, FragmentContainerView fragmentContainerView, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, view, localFieldCount);
        this.fragmentContainerView = fragmentContainerView;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    /**
     * Overload that passes the default binding component.
     */
    public static ProductDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ProductDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // bindingComponent is cast to DataBindingComponent, so null passes but an object of
        // another type throws a ClassCastException. With a null parent and attach set to false,
        // the root comes back detached.
        return new ProductDialogBindingImpl((androidx.databinding.DataBindingComponent) bindingComponent, layoutInflater.inflate(R.layout.fragment_product_dialog, null, false));
    }
}
