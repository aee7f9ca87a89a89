package kr.co.dralero.valrazo.presentation.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Opens the system picker for one image and hands the picked image to the listener. */
class PhotoPicker {
    private var onImagePicked: ((Uri) -> Unit)? = null

    fun setOnImagePickedListener(listener: (Uri) -> Unit) {
        onImagePicked = listener
    }

    /** Starts the picker from [fragment]; the result comes back through the fragment's onActivityResult. */
    fun pickImage(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_PICK_IMAGE)
    }

    /** Call with every activity result; a picked image goes to the listener, anything else is ignored. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != Activity.RESULT_OK) return
        data?.data?.let { onImagePicked?.invoke(it) }
    }

    companion object {
        const val REQUEST_CODE_PICK_IMAGE = 7001
    }
}
