/*
 * Downloads an image from a URL with Glide, writes it into the app's cache directory under the
 * URL's last path segment, and stores that file path in preferences under SPLASH_PATH. GIFs are
 * saved as their encoded bytes, so they stay animated. Every other extension is decoded to a
 * full-size bitmap and re-encoded as PNG. The work finishes asynchronously in the Glide callbacks,
 * so the path is saved only after a load succeeds.
 */
package com.symerix.toreore.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

class ImageDownloadUtil(private val context: Context) {

    fun downloadImage(url: String) {

        // 파일명 형식
        val ext = url.split(".").last()
        val filename = url.split("/").last()

        if (ext == "gif") {
            Glide.with(context).asGif().load(url)
                .centerCrop()
                .into(object : CustomTarget<GifDrawable>() {
                    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                        val downloadFile = File(context.cacheDir.path, filename)
                        // createNewFile returns false when the file already exists, and the stream
                        // below then overwrites it.
                        downloadFile.createNewFile()

                        FileOutputStream(downloadFile).use { fos ->
                            val buffer: ByteBuffer = resource.buffer
                            // duplicate() shares the bytes but has its own position and limit, and
                            // clear() resets them to 0 and capacity. The whole buffer is copied
                            // without moving the position of the buffer that the GifDrawable still
                            // holds.
                            val byteArray = ByteArray(buffer.capacity())

                            (buffer.duplicate().clear() as ByteBuffer).get(byteArray)
                            fos.write(byteArray, 0, byteArray.size)
                        }

                        PreferencesUtil.setPrefereneceString(context, PreferencesUtil.SPLASH_PATH, downloadFile.path)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        } else {
            // Disk caching is turned off on this path, so each call fetches the image again, and
            // SIZE_ORIGINAL keeps the source dimensions.
            Glide.with(context).asBitmap().load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val downloadFile = File(context.cacheDir.path, filename)
                        downloadFile.createNewFile()

                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        FileOutputStream(downloadFile).use { out ->
                            resource.compress(Bitmap.CompressFormat.PNG, 100, out)
                        }

                        PreferencesUtil.setPrefereneceString(context, PreferencesUtil.SPLASH_PATH, downloadFile.path)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
    }
}
