/*
 * Binds one Queue post into a feed row: description with clickable links, formatted timestamp, an
 * optional order section with a price, bookmark state and a horizontal list of tags. The first
 * link found in the description is passed to extractVideoId, and the embedded YouTube player cues
 * that video when ready; entering full screen is diverted to the click listener instead. The
 * full-screen and cue listeners are kept in fields, so each bind removes the previous ones before
 * adding its own, and a recycled holder never keeps callbacks for an earlier post. All taps go
 * through QueueActionListener, whose integer code picks the QueueClickListener method to call.
 */
package app.queue.ui

import android.app.Activity
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.paging.DateFormatter
import app.paging.MediaType
import app.core.paging.queue.QueueActionListener as QueueClickListener
import app.core.ext.links.extractVideoId
import app.core.ext.links.openUrl
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import app.channels.paging.TagAdapter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.syrano.data.model.Queue
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity
import com.syrano.utils.ExpandableTextView
import java.util.regex.Pattern

/**
 * The activity must be a MainActivity, because bind casts it to one to reach its lifecycle.
 */
class QueueViewHolder(private val activity: Activity,private val queueClickListener: QueueClickListener, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /** The player listeners the last bind added; the next bind takes them off before adding its own. */
    private var fullScreenListener: YouTubePlayerFullScreenListener? = null
    private var cueListener: VideoCueListener? = null

    fun bind(queue: Queue) {
        // Returning true marks the link click as handled, so only openUrl opens the address.
        BetterLinkMovementMethod.linkify(Linkify.ALL, itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription)).setOnLinkClickListener(
            object : BetterLinkMovementMethod.OnLinkClickListener {
                override fun onClick(view: TextView, url: String): Boolean {
                    openUrl(activity, url)
                    return true
                }
            })
        itemView.findViewById<ExpandableTextView>(R.id.textViewPostDescription).text = queue.post_desc
        // post_time is parsed and then reformatted by DateFormatter for display.
        itemView.findViewById<TextView>(R.id.textViewTimeStamp).text = DateFormatter.formatTime(DateFormatter.parseTime(queue.post_time))

        // A null actionButton is treated as false, which hides the order group.
        if(queue.actionButton ?:false){
            var showGroup =itemView.findViewById<Group>(R.id.groupOrder)
            showGroup.visibility =  View.VISIBLE

            // With several price attachments the last one wins; with none, txtorder stays empty.
            itemView.findViewById<TextView>(R.id.txtorder).text = ""
            queue.attachments.forEach {
                if (it.type == "price"){
                    itemView.findViewById<TextView>(R.id.txtorder).text = "Rs.".plus(it.name)
                }
            }

        }else{
            var hideGroup = itemView.findViewById<Group>(R.id.groupOrder)
            hideGroup.visibility = View.GONE
        }

        // Collect the links found in the description
        val urls = ArrayList<String>()
        // Matches links whose scheme is http, https, ftp, gopher, telnet or file, ignoring case,
        // followed by slashes or backslashes and a run of URL characters; matches are stored in
        // the order they appear.
        val pattern = Pattern.compile(
            "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
            Pattern.CASE_INSENSITIVE
        )
        val description = queue.post_desc
        // A null description leaves urls empty.
        if (description != null) {
            val matcher = pattern.matcher(description)
            while (matcher.find()) {
                urls.add(description.substring(matcher.start(0), matcher.end(0)))
            }
        }
        // Only the first link in the description is used to pick the video.
        val p = extractVideoId(urls[0])
        (activity as MainActivity).lifecycle.addObserver(itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view))

        // Removal uses the references saved by the previous bind; on the first bind both fields
        // are null and nothing is removed.
        fullScreenListener?.let { itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view).removeFullScreenListener(it) }
        cueListener?.let { itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view).removeYouTubePlayerListener(it) }
        fullScreenListener = object:
            YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerExitFullScreen() {
            }

            // Entering full screen reports the video id to onVideoClick and then leaves full
            // screen at once, so the inline player does not stay full screen.
            override fun onYouTubePlayerEnterFullScreen() {
                queueClickListener.onVideoClick(p)
                itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view).exitFullScreen()
            }
        }
        itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view).addFullScreenListener(fullScreenListener!!)

        // The player cues this post's video once it reports ready.
        cueListener = VideoCueListener(p)
        itemView.findViewById<YouTubePlayerView>(R.id.youtube_player_view).addYouTubePlayerListener(cueListener!!)


        // Share and more each have both an icon and a label; the codes used here map to the
        // actions listed on QueueActionListener.
        itemView.findViewById<ImageView>(R.id.imageViewShare).setOnClickListener(QueueActionListener(2, queue))
        itemView.findViewById<TextView>(R.id.textViewShare).setOnClickListener(QueueActionListener(3, queue))
        itemView.findViewById<ImageView>(R.id.imageViewMore).setOnClickListener(QueueActionListener(4, queue))
        itemView.findViewById<CardView>(R.id.cardView).setOnClickListener(QueueActionListener(5, queue))
        itemView.findViewById<AppCompatButton>(R.id.btnOrder).setOnClickListener(QueueActionListener(6, queue))

        //Handle bookmark
        if (queue.bookmarked) {
            // A bookmarked post shows the literal label "Saved" and a filled icon; otherwise the
            // label comes from a string resource and the icon is an outline.
            itemView.findViewById<TextView>(R.id.textViewSave).text = "Saved"
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_black_24dp)
        }else{
            itemView.findViewById<TextView>(R.id.textViewSave).setText(R.string.feed_save)
            itemView.findViewById<ImageView>(R.id.imageViewBookmark).setImageResource(R.drawable.ic_bookmark_border_black_24dp)
        }

        // The icon and the label both toggle the bookmark and pass the bookmarked state captured
        // at bind time.
        itemView.findViewById<ImageView>(R.id.imageViewBookmark).setOnClickListener(QueueActionListener(0, queue))
        itemView.findViewById<TextView>(R.id.textViewSave).setOnClickListener(QueueActionListener(1, queue))

        /*channels*/
        val channelContext = itemView.context
        // A fresh layout manager is built for each bind, because a RecyclerView cannot share a
        // layout manager that another list already uses.
        val glm = LinearLayoutManager(channelContext)
        glm.orientation = RecyclerView.HORIZONTAL
        // A new TagAdapter over this post's tags replaces any adapter left by a previous bind.
        val talkAdapter = TagAdapter(queue.tags)
        itemView.findViewById<RecyclerView>(R.id.recyclerViewChannels).apply {
            layoutManager = glm
            adapter = talkAdapter
        }
    }
    /**
     * Cues the given video at 0 seconds when the player becomes ready, which loads it without
     * starting playback.
     */
    class VideoCueListener(private val videoId :String) : AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            youTubePlayer.cueVideo(videoId, 0f)
        }
    }
    /**
     * Codes 0 and 1 toggle the bookmark, 2 and 3 share, 4 opens more, 5 opens the item, 6 orders;
     * any other code does nothing. Share and more always pass MediaType.YOUTUBE.
     */
    private inner class QueueActionListener(private val action: Int, private val item: Queue) :
        View.OnClickListener {

        override fun onClick(view: View?) {
            // The media type is fixed, so every share and more action reports YouTube.
            val mt = MediaType.YOUTUBE
            when (action) {
                0 -> queueClickListener.onBookmarkClick(item._id, item.bookmarked)
                1 -> queueClickListener.onBookmarkClick(item._id, item.bookmarked)
                2 -> queueClickListener.onShareClick(item, mt)
                3 -> queueClickListener.onShareClick(item, mt)
                4 -> queueClickListener.onMoreClick(item, mt)
                5 -> queueClickListener.onItemClick(item._id)
                // The order action also passes the row's view along with the item.
                6 -> queueClickListener.onOrderClick(itemView,item)
            }
        }
    }
}
