package kr.co.dralero.valrazo.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import t8.c_2;
import t8.e_2;

public abstract class InjectableBaseView extends BaseView implements c_2 {
   public r8.j_2 component;
   public boolean injected;

   public InjectableBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Called from the constructor, ahead of subclass field initializers, which would replace any
      // injected field they also set.
      this.injectMembers();
   }

   public final r8.j_2 getComponent() {
      // Built lazily on first access and reused after that; no synchronization.
      if (this.component == null) {
         this.component = this.createComponent();
      }

      return this.component;
   }

   @Override
   public final Object w() {
      return this.getComponent().w();
   }

   public r8.j_2 createComponent() {
      return new r8.j_2(this, false);
   }

   public void injectMembers() {
      // The flag limits injection to once, even when injectMembers runs again.
      if (!this.injected) {
         this.injected = true;
         ((ValraZoWebViewComponent)this.w()).injectValraZoWebView((ValraZoWebView) e_2.a(this));
      }

   }
}
