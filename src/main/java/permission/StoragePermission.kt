package permission

import android.Manifest
import android.os.Build

/** The permission that reading the user's photos needs on this Android version. */
object StoragePermission {

    @JvmStatic
    fun permission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    @JvmStatic
    fun permissionName(): String = permission()

    @JvmStatic
    fun create(): String = permission()
}
