package kr.co.dralero.valrazo.presentation.view;

/** The view component's entry point that fills a ValraZoWebView (see InjectableBaseView). */
public interface ValraZoWebViewComponent {
   void injectValraZoWebView(ValraZoWebView view);
}
