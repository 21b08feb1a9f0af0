/*
 * Builds a share card for a Queue off screen, saves it as an image file and hands it to the system
 * share chooser, all inside onViewCreated while the sheet itself shows the bottom_sheet_progress
 * layout. newInstance stores the Queue in the fragment arguments. onViewCreated reads it back,
 * fills the card's views, measures and lays out the card by hand, draws it to a bitmap, saves that
 * and wraps the file in a FileProvider content URI. The sheet dismisses itself once the chooser
 * has started.
 */
package app.bottomsheet

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channels.paging.TagAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrano.data.model.Queue
import com.syrano.fishandmore.R
import app.util.getBitmap
import app.util.saveImage
import app.paging.DateFormatter

class ColorPostShareSheet : BottomSheetDialogFragment() {
    private lateinit var textViewDescription: TextView
    private lateinit var textViewTime: TextView
    private lateinit var relativeLayout: RelativeLayout
    private lateinit var recyclerViewChannels: RecyclerView
    private lateinit var textViewProfilename : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs here and
        // not in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
        activity?.let {
            FirebaseAnalytics.getInstance(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet must be built through newInstance: with no arguments or no "queue" entry the
        // value is null, and the cast to the non-null Queue throws.
        val queue = arguments?.getSerializable("queue") as Queue
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // the share card is laid out off screen and rendered into a bitmap
        val shareLayout = RelativeLayout(activity)
        // With attachToRoot true the inflater returns shareLayout itself, so the lookups below
        // search the whole card.
        val child = inflater.inflate(R.layout.bottom_sheet_share, shareLayout, true)
        child?.apply {
            textViewDescription = findViewById(R.id.textViewPostDescription)
            textViewTime = findViewById(R.id.textViewTimeStamp)
            relativeLayout = findViewById(R.id.relativeLayoutBackground)
            recyclerViewChannels = findViewById(R.id.recyclerViewChannels)
            textViewProfilename = findViewById(R.id.textViewProfileName)
        }
        textViewDescription.text = queue.post_desc
        textViewTime.text = activity?.getString(R.string.posted_on_time, DateFormatter.format(DateFormatter.getTime(queue.post_time)))
        // An empty bg_colour keeps the layout's own background; any other value must be a string
        // Color.parseColor accepts, such as "#1E88E5", or the call throws
        // IllegalArgumentException.
        if(queue.bg_colour.isNotEmpty())
            relativeLayout.setBackgroundColor(Color.parseColor(queue.bg_colour))
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val tagAdapter = TagAdapter(queue.tags)
        recyclerViewChannels.layoutManager = layoutManager
        recyclerViewChannels.adapter = tagAdapter
        textViewProfilename.text = getString(R.string.app_name) + " App"
        // The card is never attached to a window, so its width and height stay 0 until measure and
        // layout are called here by hand.
        shareLayout.layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        shareLayout.measure(shareLayout.layoutParams.width,
            shareLayout.layoutParams.height)
        shareLayout.layout(0, 0, shareLayout.measuredWidth,
            shareLayout.measuredHeight)
        val bitmap = getBitmap(shareLayout)
        // If the bitmap or file is null, nothing is shared and dismiss() is not reached.
        if (bitmap != null) {
            // The image is saved under the same fixed name, image.jpg, on every share.
            val file = activity?.let { saveImage(it, bitmap, "image.jpg") }
            if (file != null) {
                activity?.let {
                    // getUriForFile needs a FileProvider declared with exactly this authority and
                    // a path that covers the saved file, or it throws IllegalArgumentException;
                    // the receiving app gets a content URI rather than a raw file path.
                    val bmpUri = FileProvider.getUriForFile(it,
                        "com.syrano.fishandmore.myUniquefileprovider", file)
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
                    shareIntent.type = "image/*"
                    val resInfoList: List<ResolveInfo> = it.packageManager
                        .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    for (index in resInfoList.indices) {
                        it.grantUriPermission(
                            it.packageName, bmpUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                    it.startActivity(Intent.createChooser(shareIntent, it.resources.getText(R.string.send_to)))
                }
                // Dismissal comes after the chooser launch, so the progress sheet closes only once
                // a share has been offered.
                dismiss()
            }
        }
    }

    companion object{
        /**
         * Stores the queue as a Serializable under "queue", the key onViewCreated reads back;
         * fragment arguments survive recreation, so the queue is still there after a configuration
         * change.
         */
        fun newInstance(queue: Queue): ColorPostShareSheet {
            val queueShareSheet = ColorPostShareSheet()
            val args = Bundle()
            args.putSerializable("queue", queue)
            queueShareSheet.arguments = args
            return queueShareSheet
        }
    }
}
