package app.intent

import android.content.Context
import android.content.Intent
import kr.co.dralero.valrazo.data.hwahaeplus.model.AllCollection
import kr.co.dralero.valrazo.data.hwahaeplus.model.ValraZoPlusCollection

/** Builds the Intent of the ValraZo+ content list, of all contents unless [collection] says otherwise. */
interface CreateValraZoPlusIntent {
    fun createIntent(context: Context, collection: ValraZoPlusCollection = AllCollection()): Intent
}
