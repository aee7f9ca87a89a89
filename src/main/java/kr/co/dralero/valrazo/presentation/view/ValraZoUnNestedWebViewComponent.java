package kr.co.dralero.valrazo.presentation.view;

/** The view component's entry point that fills a ValraZoUnNestedWebView (see InjectableWebView). */
public interface ValraZoUnNestedWebViewComponent {
   void injectValraZoUnNestedWebView(ValraZoUnNestedWebView view);
}
