package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

/**
 * Only PostcodeSearchActivity may extend this, because inject() casts the activity to that type.
 */
public abstract class HiltPostcodeSearchActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    /**
     * Registering here means every instance injects once its context becomes available.
     */
    public HiltPostcodeSearchActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                HiltPostcodeSearchActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before the call, so repeats are no-ops and a failed injection is never retried.
        this.injected = true;
        ((PostcodeSearchInjector) ((t8.c_2) t8.e_2.a(this)).w()).injectPostcodeSearch((PostcodeSearchActivity) t8.e_2.a(this));
    }
}
