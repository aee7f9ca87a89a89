/*
 * Exposes one ValraZoWebView as webView and creates instances through two static inflate overloads
 * that end in ViewDataBinding.inflateInternal. The three-argument overload supplies
 * DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.presentation.view.ValraZoWebView;
import kr.co.dralero.valrazo.R;

/**
 * Binding holding the ValraZoWebView for fragment_terms.
 */
public abstract class TermsBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ValraZoWebView webView;

    public TermsBinding(Object bindingComponent, View view, int localFieldCount, ValraZoWebView valraZoWebView) {
        super(bindingComponent, view, localFieldCount);
        this.webView = valraZoWebView;
    }

    /**
     * Overload that passes the default binding component.
     */
    public static TermsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToParent is true and viewGroup is non-null, the root is added to viewGroup during
     * inflation. The result is cast, so the layout must bind to a TermsBinding.
     */
    public static TermsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (TermsBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_terms, viewGroup, attachToParent, bindingComponent);
    }
}
