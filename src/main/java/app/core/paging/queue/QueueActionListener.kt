package app.core.paging.queue

import android.view.View
import app.paging.MediaType
import com.syrano.data.model.Queue

/**
 * What a post's row can ask of the screen that lists it (feed, one post, bookmarks): one method per
 * action, called by the row holders, their click listeners and the image pagers.
 */
interface QueueActionListener {
    fun onItemClick(queueId: String)
    fun onShareClick(queue: Queue, mediaType: MediaType)
    fun onMoreClick(queue: Queue, mediaType: MediaType)
    fun onBookmarkClick(queueId: String, bookmarked: Boolean)
    fun onOrderClick(view: View, queue: Queue)
    fun onImagesClick(images: Array<String>)
    fun onVideoClick(videoId: String)
}
