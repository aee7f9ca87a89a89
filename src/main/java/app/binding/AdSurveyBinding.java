/*
 * Gives typed access to the RecyclerView, CustomToolbarWrapper and TextView of the
 * activity_ad_survey layout. Both inflate overloads pass a null parent with attach set to false,
 * so the caller receives a detached root and must add it to a hierarchy itself. The one-argument
 * overload supplies DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import kr.co.dralero.valrazo.R;

public abstract class AdSurveyBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomToolbarWrapper customToolbarWrapper;

    @NonNull
    public final TextView textView;

    /**
     * Arguments are assigned by position, so the three views must arrive in the order listed.
     * bindingComponent and localFieldCount go unchanged to ViewDataBinding.
     */
    public AdSurveyBinding(Object bindingComponent, View view, int localFieldCount, RecyclerView recyclerView, CustomToolbarWrapper customToolbarWrapper, TextView textView) {
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.customToolbarWrapper = customToolbarWrapper;
        this.textView = textView;
    }

    /**
     * Overload that passes the default binding component.
     */
    public static AdSurveyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AdSurveyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        return (AdSurveyBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_ad_survey, null, false, bindingComponent);
    }
}
