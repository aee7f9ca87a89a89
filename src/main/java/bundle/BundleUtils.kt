package bundle

import android.os.Bundle
import androidx.core.os.bundleOf

/** Bundles of log parameters built from key-value pairs. */
object BundleUtils {

    @JvmStatic
    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
