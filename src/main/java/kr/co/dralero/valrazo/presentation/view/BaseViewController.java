package kr.co.dralero.valrazo.presentation.view;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewController {
   public final CompositeDisposable presenter = new CompositeDisposable();

   /**
    * Forwards to presenter.clear(); the presenter is created once per controller.
    */
   public void release() {
      this.presenter.clear();
   }
}
