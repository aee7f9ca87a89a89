/*
 * Base for QuameBexWebActivity that wires Hilt injection into the activity lifecycle. The
 * constructor registers a context-available listener that calls inject(). inject() obtains the
 * component from a lazily built ActivityComponentManager and hands the activity to
 * QuameBexWebActivityInjector once. onCreate then fetches the SavedStateHandleHolder from that
 * same manager, and onDestroy clears it. Default ViewModel creation is routed through Hilt's
 * activity factory, which wraps the superclass factory.
 */
package kr.co.dralero.valrazo.presentation.quamebex.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kr.co.dralero.valrazo.presentation.activity.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of QuameBexWebActivity that fills its fields once, from a listener rather than from
 * onCreate.
 */
public abstract class Hilt_QuameBexWebActivity extends BaseActivity implements GeneratedComponentManagerHolder {
   /**
    * Volatile so the unlocked first check in componentManager() sees a fully built manager; it is
    * written only inside the componentLock block.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   /**
    * Assigned in onCreate and cleared, but not set back to null, in onDestroy.
    */
   public SavedStateHandleHolder savedStateHandleHolder;

   public Hilt_QuameBexWebActivity() {
      // Registered in the constructor so the listener is already in place before the activity's
      // context is first made available.
      this.registerContextListener();
   }

   private void initSavedStateHandleHolder() {
      // Applies only when the application is a GeneratedComponentManager. Otherwise savedStateHandleHolder stays null
      // and onDestroy skips it.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         // This may be the first call to componentManager(), in which case the manager is built
         // here, if inject() has not built it already.
         SavedStateHandleHolder holder = this.componentManager().getSavedStateHandleHolder();
         this.savedStateHandleHolder = holder;
         if (holder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(
         new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
               Hilt_QuameBexWebActivity.this.inject();
            }
         }
      );
   }

   public final ActivityComponentManager componentManager() {
      // Gives one manager per activity instance; inject(), generatedComponent() and
      // initSavedStateHandleHolder() all share it.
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

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   public void inject() {
      if (!this.injected) {
         // Set before the injector runs and never cleared, so any later context callback cannot
         // inject the fields a second time.
         this.injected = true;
         ((QuameBexWebActivityInjector)this.generatedComponent()).injectQuameBexWebActivity((QuameBexWebActivity)UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initSavedStateHandleHolder();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // This is null if the application was not a GeneratedComponentManager, so it is checked before use.
      SavedStateHandleHolder handle = this.savedStateHandleHolder;
      if (handle != null) {
         handle.clear();
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }
}
