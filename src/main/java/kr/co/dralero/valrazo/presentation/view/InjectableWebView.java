package kr.co.dralero.valrazo.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import t8.c_2;
import t8.e_2;

public abstract class InjectableWebView extends WebView implements c_2 {
   public r8.j_2 component;
   public boolean injected;

   public InjectableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Runs inside the constructor, before subclass field initializers, which would overwrite any
      // injected field they also initialize.
      this.injectMembers();
   }

   public final r8.j_2 getComponent() {
      // Created lazily on first use, then reused; the check is not synchronized.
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
      // The flag keeps injection to one time even if injectMembers is called again.
      if (!this.injected) {
         this.injected = true;
         ((ValraZoUnNestedWebViewComponent)this.w()).injectValraZoUnNestedWebView((ValraZoUnNestedWebView) e_2.a(this));
      }

   }
}
