package kr.co.dralero.valrazo.presentation.view;

import y8.a_2;

public abstract class BaseViewController {
   public final a_2 presenter = new a_2();

   /**
    * Forwards to presenter.d(); the presenter is created once per controller.
    */
   public void release() {
      this.presenter.d();
   }
}
