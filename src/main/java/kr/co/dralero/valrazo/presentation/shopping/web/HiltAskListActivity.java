package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

/**
 * Only AskListActivity may extend this, because inject() casts the activity to that type.
 */
public abstract class HiltAskListActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    /**
     * Registering here means every instance injects once its context becomes available.
     */
    public HiltAskListActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                HiltAskListActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before the call, so repeats return early and a failed injection is not retried.
        this.injected = true;
        ((AskListInjector) ((t8.c_2) t8.e_2.a(this)).w()).injectAskList((AskListActivity) t8.e_2.a(this));
    }
}
