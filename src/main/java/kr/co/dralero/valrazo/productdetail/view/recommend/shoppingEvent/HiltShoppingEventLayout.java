/*
 * Gives the ShoppingEventView subclass injection from its constructor. inject() gets a
 * ShoppingEventView_GeneratedInjector from the view component, which is held by a lazily created
 * manager, and passes itself in once, guarded by the injected flag.
 */
package kr.co.dralero.valrazo.productdetail.view.recommend.shoppingEvent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltShoppingEventLayout extends ConstraintLayout implements GeneratedComponentManagerHolder {
   public ViewComponentManager componentManager;
   public boolean injected;

   public HiltShoppingEventLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      // Runs during construction, so injected fields are written before the subclass's own field
      // initializers and constructor body run.
      this.inject();
   }

   public final ViewComponentManager componentManager() {
      if (this.componentManager == null) {
         this.componentManager = this.createComponentManager();
      }

      return this.componentManager;
   }

   public ViewComponentManager createComponentManager() {
      return new ViewComponentManager(this, false);
   }

   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ShoppingEventView_GeneratedInjector injector = (ShoppingEventView_GeneratedInjector)this.generatedComponent();
         // Throws ClassCastException unless this instance is a ShoppingEventView.
         ShoppingEventView view = (ShoppingEventView)UnsafeCasts.unsafeCast(this);
         injector.injectShoppingEventView(view);
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }
}
