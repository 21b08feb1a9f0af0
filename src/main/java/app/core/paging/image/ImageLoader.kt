package app.core.paging.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the image at [url] into [view] with Glide (and so through the app's Glide module). */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, url: String) {
        Glide.with(view).load(url).into(view)
    }
}
