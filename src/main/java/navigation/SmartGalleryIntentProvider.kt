package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the guide-photo gallery for up to [maxSelection] more photos, with [selectedImages] already chosen. */
interface SmartGalleryIntentProvider {
    fun newIntent(context: Context, maxSelection: Int, selectedImages: List<Uri>): Intent
}
