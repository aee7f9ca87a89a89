package kr.co.dralero.valrazo.common.extension

import android.content.Intent
import android.os.Build
import java.io.Serializable

/** The [Serializable] extra [key] of [clazz], read the way each Android version allows. */
fun <T : Serializable> Intent.getSerializableExtraCompat(key: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key)?.takeIf { clazz.isInstance(it) }?.let(clazz::cast)
    }
