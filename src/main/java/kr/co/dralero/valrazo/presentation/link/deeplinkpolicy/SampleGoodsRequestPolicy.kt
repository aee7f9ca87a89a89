/*
 * Maps a sample goods request deep link to an intent. It reads the third_category_id query
 * parameter as an integer and passes it to the injected factory.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.CreateSampleGoodsRequestIntent
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter

class SampleGoodsRequestPolicy : DeepLinkPolicy {

    lateinit var createSampleGoodsRequestIntent: CreateSampleGoodsRequestIntent

    override val host: DeepLinkHost = DeepLinkHost.SAMPLE_GOODS_REQUEST

    override fun resolveIntent(context: Context, uri: Uri, channel: DeepLinkRouter.LinkChannel): Intent? {
        // 0 is passed as the default for third_category_id.
        return uri.getIntQueryParameter("third_category_id", 0).let { id ->
            createSampleGoodsRequestIntent.createIntent(context, id)
        }
    }
}
