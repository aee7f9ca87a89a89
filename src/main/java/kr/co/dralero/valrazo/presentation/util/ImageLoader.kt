/*
 * Wraps Glide to put images into views, warm its cache ahead of use and download files from a
 * coroutine. The two view loaders first walk the view's context chain up to an Activity, and they
 * skip the request when there is none or when it is finishing or destroyed. loadImage draws into
 * the view itself at full source size with every disk cache kind on. loadImageWithStrategy lets
 * the caller pick the cache strategy and draws through ImageViewTarget. downloadFile turns Glide's
 * callback into a suspend result through FileTarget, which resumes with the file, or with null on
 * failure.
 */
package kr.co.dralero.valrazo.presentation.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import logging.AppLogger
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object ImageLoader {
    // Shows the loaded drawable in the given view
    private class ImageViewTarget(private val imageView: ImageView) : CustomTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            imageView.setImageDrawable(resource)
        }

        /**
         * The body is empty, so when the request is cleared the last drawable stays in the view.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    // Resumes the download with the file, or with null when loading fails
    private class FileTarget(private val cont: CancellableContinuation<File?>) : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            cont.resume(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        /**
         * Resuming with null rather than an exception lets the suspended caller treat a failed
         * download as a plain null result.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            val e = Exception("Image load failed")
            AppLogger.logger.e(e)
            cont.resume(null)
        }
    }

    /**
     * Recurses through baseContext past each ContextWrapper layer until it reaches an Activity.
     * Any other context ends the walk, is logged and gives null.
     */
    private fun findActivity(context: Context): Activity? {
        return when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> {
                AppLogger.logger.e(Exception(context.javaClass.canonicalName + " is not instance of Activity or ContextWrapper"))
                null
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadImage(
        imageView: ImageView,
        url: String?,
        requestListener: RequestListener<Drawable>?
    ) {
        val context = imageView.context
        // When no live Activity is found, no request starts and requestListener is never called.
        val activity = findActivity(context)

        // 아래와 같이 처리하자.. 즉 3가지 경우가 다 없어야한다
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // This request is keyed to the view's own context, while loadImageWithStrategy passes
            // the Activity it found.
            Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL)
                .priority(Priority.HIGH)
                .addListener(requestListener)
                .into(imageView)
        }
    }

    @SuppressLint("CheckResult")
    fun loadImageWithStrategy(
        imageView: ImageView,
        url: String?,
        diskCacheStrategy: DiskCacheStrategy,
        requestListener: RequestListener<Drawable>
    ) {
        val context = imageView.context
        val activity = findActivity(context)

        // 아래와 같이 처리하자.. 즉 3가지 경우가 다 없어야한다
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // Binding to the Activity ties the request to that Activity's lifecycle.
            Glide.with(activity)
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .addListener(requestListener)
                .priority(Priority.HIGH)
                .into(ImageViewTarget(imageView))
        }
    }

    /**
     * Unlike the view loaders, this has no Activity check. It caches with DiskCacheStrategy.ALL,
     * the same strategy loadImage uses.
     */
    fun preload(context: Context, url: String?) {
        Glide.with(context).load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
            .preload()
    }

    /**
     * Suspends until FileTarget resumes the continuation with the file or with null.
     */
    suspend fun downloadFile(context: Context, url: String): File? =
        suspendCancellableCoroutine { cont ->

            val target: FileTarget = FileTarget(cont = cont)

            Glide.with(context).downloadOnly()
                .load(url)
                .into(target)

            // Clearing the target when the coroutine is cancelled lets Glide drop the request.
            cont.invokeOnCancellation {
                Glide.with(context).clear(target)
            }
        }
}
