/*
 * Gives typed access to a MaterialButton, a RecyclerView and a CustomToolbarWrapper, plus two
 * bindable inputs: a Boolean loading flag and a SampleViewModel. It has no inflate method, and
 * because it is abstract it is only ever a subclass object. That subclass supplies setIsLoading
 * and setSampleViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;
import kr.co.dralero.valrazo.productdetail.viewmodel.SampleViewModel;

public abstract class SampleBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final MaterialButton materialButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomToolbarWrapper customToolbarWrapper;

    /**
     * A boxed Boolean that starts null. A direct write skips setIsLoading.
     */
    @Bindable
    public Boolean isLoading;

    @Bindable
    public SampleViewModel sampleViewModel;

    /**
     * Views are captured once; bindingComponent and localFieldCount go straight to ViewDataBinding.
     */
    public SampleBinding(Object bindingComponent, View view, int localFieldCount, MaterialButton materialButton, RecyclerView recyclerView, CustomToolbarWrapper customToolbarWrapper) {
        super(bindingComponent, view, localFieldCount);
        this.materialButton = materialButton;
        this.recyclerView = recyclerView;
        this.customToolbarWrapper = customToolbarWrapper;
    }

    /**
     * Both setters accept null, and the effect on the views is defined by the subclass.
     */
    public abstract void setIsLoading(@Nullable Boolean bool);

    public abstract void setSampleViewModel(@Nullable SampleViewModel sampleViewModel);
}
