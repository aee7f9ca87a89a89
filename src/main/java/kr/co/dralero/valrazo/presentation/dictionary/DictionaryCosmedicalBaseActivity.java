package kr.co.dralero.valrazo.presentation.dictionary;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

/**
 * Base for DICContentCosmedicalActivity. Fields are injected once, from a listener that the
 * constructor registers.
 */
public abstract class DictionaryCosmedicalBaseActivity extends BaseActivity implements t8.c_2 {
   public volatile r8.a_2 componentManager;
   public final Object componentLock = new Object();
   public r8.h_2 componentHolder;
   public boolean injected = false;

   public DictionaryCosmedicalBaseActivity() {
      // The listener is registered in the constructor so it is already in place when the context
      // becomes available.
      this.registerInjectionListener();
   }

   private void registerInjectionListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            DictionaryCosmedicalBaseActivity.this.inject();
         }
      });
   }

   private void initializeComponent() {
      // This is skipped unless the application is a t8.b_2. In that case componentHolder stays
      // null, which is why onDestroy checks it.
      if (this.getApplication() instanceof t8.b_2) {
         this.componentHolder = this.getComponentManager().b();
         if (this.componentHolder.b()) {
            this.componentHolder.c(this.getDefaultViewModelCreationExtras());
         }

      }
   }

   // Created lazily with double-checked locking on componentLock.
   public final r8.a_2 getComponentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               // The volatile field publishes this write to other threads, so
               // createComponentManager runs at most once per activity.
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public r8.a_2 createComponentManager() {
      return new r8.a_2(this);
   }

   public void inject() {
      // The flag is set before the call, so repeated callbacks do nothing. w() must cast to
      // DictionaryCosmedicalInjector and t8.e_2.a(this) must cast to DICContentCosmedicalActivity.
      if (!this.injected) {
         this.injected = true;
         ((DictionaryCosmedicalInjector)this.w()).inject((DICContentCosmedicalActivity)t8.e_2.a(this));
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.initializeComponent();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Null whenever initializeComponent skipped the application check.
      if (this.componentHolder != null) {
         this.componentHolder.a();
      }
   }

   @Override
   public final Object w() {
      return this.getComponentManager().w();
   }
}
