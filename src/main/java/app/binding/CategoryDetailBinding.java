/*
 * Gives typed access to ten view references and one bindable CategoryState slot. The class is
 * abstract and declares no inflate method, so an instance can only be a subclass object built
 * elsewhere; that subclass also supplies setCategoryState.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;

import com.google.android.material.button.MaterialButton;

public abstract class CategoryDetailBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final MaterialButton materialButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    /**
     * Starts null. Set it through setCategoryState so the subclass body runs, because a direct
     * write to this public field bypasses that body.
     */
    @Bindable
    public kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel.CategoryExploreViewModel.CategoryState categoryState;

    /**
     * Assignment is positional. The two Guideline, two LinearLayout and four TextView arguments
     * have no distinguishing type, so, for example, the third TextView argument becomes textView3
     * only because of where it sits.
     */
    public CategoryDetailBinding(Object bindingComponent, View view, int localFieldCount, MaterialButton materialButton, Guideline guideline, Guideline guideline2, LinearLayout linearLayout, ConstraintLayout constraintLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(bindingComponent, view, localFieldCount);
        this.materialButton = materialButton;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.linearLayout = linearLayout;
        this.constraintLayout = constraintLayout;
        this.linearLayout2 = linearLayout2;
        this.textView = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    public abstract void setCategoryState(@Nullable kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel.CategoryExploreViewModel.CategoryState categoryState);
}
