/*
 * Loads image files and drawable resources through one shared Picasso instance, either
 * asynchronously into an ImageView (fitted and center-cropped behind a loading placeholder) or
 * synchronously as a Bitmap. The view methods log any Throwable instead of throwing it. The Bitmap
 * methods let IOException reach the caller and differ only in pixel format: RGB_565 uses half the
 * memory per pixel of ARGB_8888.
 */
package pro.dorlevia.pod.euvic.core.database.imageTarget

import android.graphics.Bitmap
import android.widget.ImageView
import com.squareup.picasso.Picasso
import java.io.File
import java.io.IOException
import pro.dorlevia.pod.euvic.AppMain
import pro.dorlevia.pod.euvic.R
import pro.dorlevia.pod.euvic.core.database.targetCore.TargetBase
import pro.dorlevia.pod.euvic.core.helpers.MemoryHelper

class ImageReader : TargetBase() {
    private val pic: Picasso = Picasso.Builder(AppMain.instance)
            .defaultBitmapConfig(Bitmap.Config.RGB_565)
            .listener { picasso, uri, exception -> }
            .build()

    fun loadImageInto(path: String, imgView: ImageView) {
        try {
            val file = File(path)
            // When this check returns false, the method returns before any request is made, so the
            // view keeps whatever it showed and does not get the placeholder either.
            if (!MemoryHelper.checkMemoryIsAvailable(file)) {
                return
            }

            pic.load(file)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .into(imgView)
        } catch (e: Throwable) {
            AppMain.instance.getLogger().exception("oom", e)
        }

    }

    fun loadDrawableInto(drawable: Int, imgView: ImageView) {
        try {
            pic.load(drawable)
                    .config(Bitmap.Config.RGB_565)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading).into(imgView)
        } catch (e: Throwable) {
            AppMain.instance.getLogger().exception("oom", e)
        }
    }

    @Throws(IOException::class)
    fun loadImage(path: String): Bitmap {
        val file = File(path)
        val query = pic.load(file).config(Bitmap.Config.ARGB_8888)
        // get() decodes on the calling thread and blocks until the Bitmap is ready, so this must
        // run off the main thread.
        return query.get()
    }

    @Throws(IOException::class)
    fun loadLowerQualityImage(path: String): Bitmap {
        val file = File(path)
        val query = pic.load(file).config(Bitmap.Config.RGB_565)
        return query.get()
    }
}
