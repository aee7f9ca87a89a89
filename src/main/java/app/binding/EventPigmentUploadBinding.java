/*
 * Gives typed access to eight views of the fragment_event_pigment_image_upload layout and declares
 * no bindable variables. Instances come from the static inflate overloads, which delegate to
 * ViewDataBinding.inflateInternal. The three-argument overload fills in
 * DataBindingUtil.getDefaultComponent(), which is null unless a default component has been
 * registered.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import kr.co.dralero.valrazo.R;

public abstract class EventPigmentUploadBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final MaterialButton materialButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    /**
     * Arguments map by position. guideline and guideline2 share a type, as do textView and
     * textView2, so their order alone decides which field each one fills.
     */
    public EventPigmentUploadBinding(Object bindingComponent, View view, int localFieldCount, MaterialButton materialButton, Guideline guideline, Guideline guideline2, ImageView imageView, ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(bindingComponent, view, localFieldCount);
        this.materialButton = materialButton;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.imageView = imageView;
        this.constraintLayout = constraintLayout;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.textView2 = textView2;
    }

    /**
     * Overload that passes the default binding component.
     */
    public static EventPigmentUploadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result of inflateInternal is cast, so a layout that does not bind to
     * EventPigmentUploadBinding fails here with a ClassCastException. When attachToParent is true
     * and viewGroup is non-null, the root is added to that parent.
     */
    public static EventPigmentUploadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (EventPigmentUploadBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_event_pigment_image_upload, viewGroup, attachToParent, bindingComponent);
    }
}
