/*
 * Shows a bottom sheet with a copy action for a Queue. Tapping the action logs an analytics event
 * with the queue id, copies the post text plus a share footer to the clipboard and closes the
 * sheet. The Queue comes from the fragment arguments written by newInstance.
 */
package app.bottomsheet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import app.core.ResourceIds
import app.paging.DateFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrano.data.model.Queue
import com.syrano.fishandmore.R

class QueueCopySheet : BottomSheetDialogFragment() {
    private var analytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_queue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "queue" argument, null is cast to Queue and throws, so the sheet must be
        // created through newInstance.
        val queue = arguments?.getSerializable("queue") as Queue
        val copyLinearLayout = requireView().findViewById<LinearLayout>(ResourceIds.bottom_sheet_copy)
        copyLinearLayout.setOnClickListener {
            // The analytics instance is fetched on each tap; with no activity it stays null, and
            // the event is not logged.
            analytics = activity?.let { FirebaseAnalytics.getInstance(it) }
            Bundle().let {
                it.putString(FirebaseAnalytics.Param.ITEM_ID, queue._id)
                analytics?.logEvent("queue_more_copy", it)
            }
            // With no activity nothing is copied, but dismiss() below still runs.
            activity?.let{ ac ->
                var content = queue.post_desc
                content += " \n\n " + "Shared from ${ac.getString(R.string.app_name)}" + " \n"
                content += "(${DateFormatter.format(DateFormatter.getTime(queue.post_time))})"
                content += " \n"
                content += ac.getString(R.string.content_share)
                val clipboard: ClipboardManager = ac.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The app name serves only as the clip's label; content is the text that gets
                // pasted.
                val clip = ClipData.newPlainText(ac.getString(R.string.app_name), content)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(ac, "Queue text copied", Toast.LENGTH_SHORT).show()

            }
            dismiss()
        }
    }

    companion object{
        /**
         * Stores the queue under the "queue" key that onViewCreated reads back.
         */
        fun newInstance(queue: Queue): QueueCopySheet {
            val queueCopySheet = QueueCopySheet()
            val args = Bundle()
            args.putSerializable("queue", queue)
            queueCopySheet.arguments = args
            return queueCopySheet
        }
    }
}
