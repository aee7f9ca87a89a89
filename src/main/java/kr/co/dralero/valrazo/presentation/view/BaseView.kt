package kr.co.dralero.valrazo.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The base of the app's page web view (ValraZoWebView, through its injecting base InjectableBaseView). */
abstract class BaseView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : WebView(context, attrs, defStyleAttr)
