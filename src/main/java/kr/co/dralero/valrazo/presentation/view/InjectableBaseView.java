/*
 * Adds lazy Hilt component lookup and one-time member injection to BaseView. The constructor calls
 * injectMembers, which gets the component through componentManager, creating it on first use. It
 * then passes this view to that component as a ValraZoWebView, so any instance that is not one
 * fails the cast.
 */
package kr.co.dralero.valrazo.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableBaseView extends BaseView implements GeneratedComponentManagerHolder {
   public dagger.hilt.android.internal.managers.ViewComponentManager component;
   public boolean injected;

   public InjectableBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Runs before subclass field initializers, so an overriding createComponent sees those
      // fields unset.
      this.injectMembers();
   }

   public final dagger.hilt.android.internal.managers.ViewComponentManager componentManager() {
      if (this.component == null) {
         this.component = this.createComponent();
      }

      return this.component;
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public dagger.hilt.android.internal.managers.ViewComponentManager createComponent() {
      return new dagger.hilt.android.internal.managers.ViewComponentManager(this, false);
   }

   public void injectMembers() {
      if (!this.injected) {
         // Set first so a nested call skips; if injection throws, it is not retried.
         this.injected = true;
         ((ValraZoWebViewComponent)this.generatedComponent()).injectValraZoWebView((ValraZoWebView) UnsafeCasts.unsafeCast(this));
      }

   }
}
