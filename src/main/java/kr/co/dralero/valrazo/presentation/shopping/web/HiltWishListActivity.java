/*
 * Abstract ShoppingWebBaseActivity subclass. Its constructor registers a context-available
 * listener that triggers inject(). inject() casts this to a component holder, takes its generated
 * component as a WishListInjector and injects this as a WishListActivity.
 */
package kr.co.dralero.valrazo.presentation.shopping.web;

import android.content.Context;

public abstract class HiltWishListActivity extends ShoppingWebBaseActivity {
    public boolean injected = false;

    public HiltWishListActivity() {
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltWishListActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        // The one-time guard makes later calls return at once. The runtime class must be a
        // WishListActivity, or the cast fails with ClassCastException.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((WishListInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWishList((WishListActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
}
