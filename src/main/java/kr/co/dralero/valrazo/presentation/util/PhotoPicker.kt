package kr.co.dralero.valrazo.presentation.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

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
        // a screen with its own result handling gets every result, as from handleActivityResult
        if (resultListener != null) return handleActivityResult(requestCode, resultCode, data)
        // the camera's photo is in the file it was told to write
        val camera = if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) tempUri else null
        if (camera != null) return onImagePicked?.invoke(camera) ?: Unit
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != Activity.RESULT_OK) return
        data?.data?.let { onImagePicked?.invoke(it) }
    }

    /** Starts the camera from [fragment], writing the photo to a cache file shared through the FileProvider [authority]. */
    fun takePhoto(fragment: Fragment, authority: String) {
        val context = fragment.requireContext()
        val dir = tempDir(context, "temp") ?: return
        tempUri = FileProvider.getUriForFile(context, authority, File(dir, "profileImage.jpg"))
        fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, tempUri), REQUEST_CODE_CAMERA)
    }

    private var resultListener: ((PhotoPicker, Int, Int, Intent?) -> Unit)? = null

    /** The screen's own result handling: (picker, request code, result code, data). */
    fun setResultListener(listener: (PhotoPicker, Int, Int, Intent?) -> Unit) {
        resultListener = listener
    }

    /** Starts the gallery from [activity] (request 101); the picked images come back as "photoPathArray". */
    fun pickImage(activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_GALLERY)
    }

    /** Starts the gallery from [activity] (request 101) for up to [max] images. */
    fun pickImages(activity: Activity, max: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1)
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_GALLERY)
    }

    /**
     * Hands the picked images on as the edit step's result (request 104, "photoEditArray"): each is copied to a file
     * in the app's cache, whose path goes in the array; an image that can't be read is left out.
     */
    fun handleImages(activity: Activity, uris: List<Uri>?) {
        val dir = tempDir(activity, "picked") ?: return
        val paths = uris.orEmpty().mapIndexedNotNull { index, uri ->
            val file = File(dir, "${System.currentTimeMillis()}_$index.jpg")
            runCatching { activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } }
                .getOrNull() ?: return@mapIndexedNotNull null
            file.absolutePath
        }
        resultListener?.invoke(this, REQUEST_CODE_EDIT, Activity.RESULT_OK, Intent().putExtra("photoEditArray", paths.toTypedArray()))
    }

    /** Starts the camera from [activity] (request 102), writing the photo to [uri]. */
    fun takePicture(activity: Activity, uri: Uri) {
        tempUri = uri
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_CODE_CAMERA)
    }

    /**
     * Hands every activity result to the result listener. A system picker's answer (its uris in clip data when
     * several were picked, else one uri in data) is given the gallery's shape: "requestCode" 101 and
     * "photoPathArray" with those uris.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val picked = data?.clipData?.let { clip -> (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri } }
            ?.takeIf { it.isNotEmpty() } ?: listOfNotNull(data?.data)
        if (requestCode == REQUEST_CODE_GALLERY && data != null && picked.isNotEmpty() && !data.hasExtra("photoPathArray")) {
            data.putExtra("requestCode", REQUEST_CODE_GALLERY)
            data.putParcelableArrayListExtra("photoPathArray", ArrayList(picked))
        }
        resultListener?.invoke(this, requestCode, resultCode, data)
    }

    companion object {
        const val REQUEST_CODE_PICK_IMAGE = 7001
        const val REQUEST_CODE_GALLERY = 101
        const val REQUEST_CODE_CAMERA = 102
        const val REQUEST_CODE_EDIT = 104

        /** The uri the last camera photo is written to. */
        private var tempUri: Uri? = null

        fun createTempUri(): Uri? = tempUri

        fun cameraUri(): Uri? = tempUri

        /** The folder [name] in the app's cache, made if missing; null when it can't be made. */
        fun tempDir(context: Context, name: String): File? =
            File(context.cacheDir, name).takeIf { it.isDirectory || it.mkdirs() }

        fun loadBitmap(context: Context, uri: Uri): Bitmap? =
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

        /** Lets go of the picture an image view shows. */
        fun clearImage(imageView: ImageView) {
            imageView.setImageDrawable(null)
        }
    }
}
