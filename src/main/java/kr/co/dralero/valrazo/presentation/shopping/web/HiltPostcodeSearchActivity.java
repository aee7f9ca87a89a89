/*
 * Abstract ShoppingWebBaseActivity subclass. The constructor registers a context-available
 * listener that calls inject(). inject() takes the generated component through a component-holder
 * cast, uses it as a PostcodeSearchInjector and injects this as a PostcodeSearchActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

public abstract class HiltPostcodeSearchActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    public HiltPostcodeSearchActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltPostcodeSearchActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        // A one-time guard, so a second listener callback does not inject again. The concrete
        // class must be a PostcodeSearchActivity, or the cast throws ClassCastException.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((PostcodeSearchInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectPostcodeSearch((PostcodeSearchActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
}
