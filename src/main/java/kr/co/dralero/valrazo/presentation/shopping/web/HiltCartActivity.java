/*
 * Abstract ShoppingWebBaseActivity subclass. Its constructor registers a context-available
 * listener that triggers inject(). inject() casts this to a component holder, takes its component
 * as a CartInjector and injects this as a CartActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

public abstract class HiltCartActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    public HiltCartActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltCartActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        // Returns early after the first injection. The runtime class must be a CartActivity,
        // otherwise the cast throws ClassCastException.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((CartInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCart((CartActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
}
