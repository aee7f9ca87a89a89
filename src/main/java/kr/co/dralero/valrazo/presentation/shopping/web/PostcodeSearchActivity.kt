/*
 * Lets the user pick an address from a web postcode search and returns it to the caller as an
 * activity result. The page reports a choice through a setAddress host action whose address
 * parameter holds JSON. The contents object inside supplies the zip code and, depending on
 * address_type, the street or lot address. These values go onto this activity's own intent, which
 * is returned with RESULT_OK before the activity finishes. The toolbar close button logs the tap
 * and finishes without setting a result.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.gson.JsonParser
import app.intent.ContextIntentFactory2
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView

class PostcodeSearchActivity : HiltPostcodeSearchActivity() {
    /**
     * SINGLE_TOP reuses a search screen already on top instead of stacking a second one.
     */
    class PostcodeSearchIntentFactory : ContextIntentFactory2 {
        override fun newIntent(context: Context): Intent {
            return Intent(context, PostcodeSearchActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        }
    }

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarWrapper.setButtonClickListener(CustomToolbarWrapper.ToolbarButton.CLOSE) {
            EventTracker.logTypedEvent(
                this,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf("ui_name" to "close_btn")
            )
            // No result is set on this path, so the caller receives RESULT_CANCELED with no
            // address.
            finish()
        }

        // The page view is logged once per creation, with no query.
        trackPage("/delivery", null)

        setUrlLoadingListener(object : ValraZoUnNestedWebView.OverrideUrlLoadingListener {
            override fun shouldOverrideNonWebUrl(url: String): Boolean {
                return false
            }

            override fun onUnhandledHostAction(url: String) {
                val uri = Uri.parse(url)
                val activity = this@PostcodeSearchActivity

                // Only the host is compared here, not a substring of the URL. Hosts other than
                // setAddress are ignored.
                when (uri.host) {
                    "setAddress" -> {
                        val address = uri.getQueryParameter("address")

                        // The parameter must be a JSON object with a "contents" object. A missing
                        // parameter or key ends in an exception, because the values are read
                        // without checks.
                        val json =
                            JsonParser().parse(address).asJsonObject["contents"].asJsonObject
                        val zipCode = json["zonecode"].asString
                        val addressType = json["address_type"].asString

                        // "R" is a road-name address, "J" a lot-number address
                        val addressData: String =
                            if ("R" == addressType) {
                                json["address_street"].asString
                            } else if ("J" == addressType) {
                                json["address"].asString
                            } else {
                                ""
                            }
                        // Because the extras go onto the launching intent, the result also carries
                        // every extra the caller started this screen with.
                        activity.intent.putExtra("recipientZipcode", zipCode)
                        activity.intent.putExtra("recipientAddress", addressData)

                        activity.setResult(RESULT_OK, activity.intent)
                        activity.finish()
                    }
                }
            }

            // Every path load is left to the web view.
            override fun shouldOverridePath(url: String): Boolean {
                return false
            }
        })
    }
}
