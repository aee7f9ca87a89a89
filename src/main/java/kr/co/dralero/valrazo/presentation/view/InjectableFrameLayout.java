/*
 * Gives a FrameLayout lazy Hilt component lookup and member injection that runs once, from the
 * constructor. injectMembers fetches the component through componentManager, which builds it on
 * the first call. It then hands this view over as a CustomToolbarWrapper through ToolbarComponent,
 * so only CustomToolbarWrapper instances pass the cast.
 */
package kr.co.dralero.valrazo.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFrameLayout extends FrameLayout implements GeneratedComponentManagerHolder {
   public dagger.hilt.android.internal.managers.ViewComponentManager component;
   public boolean injected;

   public InjectableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Called before subclass field initializers run, so an overridden createComponent cannot
      // depend on subclass fields.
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
         // Flipped before injecting, so a re-entrant call does nothing and a failed injection is
         // not repeated.
         this.injected = true;
         ((ToolbarComponent)this.generatedComponent()).injectCustomToolbarWrapper((CustomToolbarWrapper) UnsafeCasts.unsafeCast(this));
      }

   }
}
