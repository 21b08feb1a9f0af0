package app.core.paging.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture from its address into a view. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, url: String) {
        Glide.with(view).load(url).into(view)
    }
}
