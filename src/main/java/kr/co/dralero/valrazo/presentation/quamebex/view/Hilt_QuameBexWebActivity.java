package kr.co.dralero.valrazo.presentation.quamebex.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import r8.a_2;
import r8.h_2;

import t8.b_2;
import t8.c_2;
import t8.e_2;

/**
 * Base of QuameBexWebActivity that fills its fields once, from a listener rather than from
 * onCreate.
 */
public abstract class Hilt_QuameBexWebActivity extends BaseActivity implements c_2 {
   public volatile a_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public h_2 savedStateHandleHolder;

   /**
    * The listener is registered at construction, so inject() runs as soon as a context is
    * available and subclasses never call it.
    */
   public Hilt_QuameBexWebActivity() {
      this.registerContextListener();
   }

   private void initSavedStateHandleHolder() {
      // Applies only when the application is a b_2. Otherwise savedStateHandleHolder stays null
      // and onDestroy skips it.
      if (this.getApplication() instanceof b_2) {
         h_2 holder = this.componentManager().b();
         this.savedStateHandleHolder = holder;
         if (holder.b()) {
            this.savedStateHandleHolder.c(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(
         new d.b_2() {
            @Override
            public void a(Context context) {
               Hilt_QuameBexWebActivity.this.inject();
            }
         }
      );
   }

   public final a_2 componentManager() {
      // Double-checked locking. The volatile read skips the lock once the manager is set, and the
      // second check stops two threads from each creating one.
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public a_2 createComponentManager() {
      return new a_2(this);
   }

   public void inject() {
      // The flag is set before injecting, so a repeat call is a no-op.
      if (!this.injected) {
         this.injected = true;
         ((QuameBexWebActivityInjector)this.w()).injectQuameBexWebActivity((QuameBexWebActivity)e_2.a(this));
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return q8.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This runs after super.onCreate, which is where the context listener has already injected.
      this.initSavedStateHandleHolder();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // This is null if the application was not a b_2, so it is checked before use.
      h_2 handle = this.savedStateHandleHolder;
      if (handle != null) {
         handle.a();
      }
   }

   @Override
   public final Object w() {
      return this.componentManager().w();
   }
}
