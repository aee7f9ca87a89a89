/*
 * Gives typed access to ten views of the activity_srch_product_ingredient_insert layout and has no
 * bindable variables. The views include two SRCHCustomRecipientEditTextView inputs, two
 * ImageButtons and two Buttons. Instances come from the inflate overloads, which pass a null
 * parent with attach set to false, so the caller receives a detached root to place itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import kr.co.dralero.valrazo.search.SRCHCustomRecipientEditTextView;
import kr.co.dralero.valrazo.R;

public abstract class SrchIngredientInsertBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final ImageButton imageButton2;

    @NonNull
    public final Button button;

    @NonNull
    public final Button button2;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final SRCHCustomRecipientEditTextView recipientEditTextView;

    @NonNull
    public final SRCHCustomRecipientEditTextView recipientEditTextView2;

    @NonNull
    public final TextView textView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final CustomToolbarWrapper customToolbarWrapper;

    /**
     * The same-typed pairs imageButton/imageButton2, button/button2 and
     * recipientEditTextView/recipientEditTextView2 are assigned by position only, so a reordered
     * call compiles but swaps the fields.
     */
    public SrchIngredientInsertBinding(Object bindingComponent, View view, int localFieldCount, ImageButton imageButton, ImageButton imageButton2, Button button, Button button2, FrameLayout frameLayout, SRCHCustomRecipientEditTextView recipientEditTextView, SRCHCustomRecipientEditTextView recipientEditTextView2, TextView textView, LinearLayout linearLayout, CustomToolbarWrapper customToolbarWrapper) {
        super(bindingComponent, view, localFieldCount);
        this.imageButton = imageButton;
        this.imageButton2 = imageButton2;
        this.button = button;
        this.button2 = button2;
        this.frameLayout = frameLayout;
        this.recipientEditTextView = recipientEditTextView;
        this.recipientEditTextView2 = recipientEditTextView2;
        this.textView = textView;
        this.linearLayout = linearLayout;
        this.customToolbarWrapper = customToolbarWrapper;
    }

    /**
     * Convenience overload that passes the default binding component.
     */
    public static SrchIngredientInsertBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The returned object is cast, so a layout whose binding is not a SrchIngredientInsertBinding
     * fails here with a ClassCastException. bindingComponent may be null, and inflateInternal
     * receives it as is.
     */
    public static SrchIngredientInsertBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        return (SrchIngredientInsertBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_srch_product_ingredient_insert, null, false, bindingComponent);
    }
}
