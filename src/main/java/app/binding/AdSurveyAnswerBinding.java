/*
 * Gives typed access to the single EditText of the item_adsurvey_subjective_answer layout and
 * builds instances through static inflate overloads that end in ViewDataBinding.inflateInternal.
 * The three-argument overload fills in DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

public abstract class AdSurveyAnswerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final EditText editText;

    public AdSurveyAnswerBinding(Object bindingComponent, View view, int localFieldCount, EditText editText) {
        super(bindingComponent, view, localFieldCount);
        this.editText = editText;
    }

    /**
     * Overload that passes the default binding component.
     */
    public static AdSurveyAnswerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The result of inflateInternal is cast, so the layout must resolve to an
     * AdSurveyAnswerBinding; otherwise a ClassCastException is thrown here rather than later.
     */
    public static AdSurveyAnswerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (AdSurveyAnswerBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_adsurvey_subjective_answer, viewGroup, attachToParent, bindingComponent);
    }
}
