package com.syrano.ui.bookmark

import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.queue.boundary.QueueAdapter
import com.syrano.data.model.Queue

/**
 * Hands the bookmarked posts to the list; with none, the "no bookmarks" view stands over the list
 * (as HomeFragment's FeedObserver does with its "no feed" view).
 */
class QueueObserver(
    private val adapter: QueueAdapter,
    private val fragment: BookmarkFragment,
    private val layoutManager: LinearLayoutManager,
    private val decoration: DividerItemDecoration
) : Observer<PagedList<Queue>> {
    override fun onChanged(queues: PagedList<Queue>) {
        adapter.submitList(queues)
        val root = fragment.view as? ViewGroup ?: return
        val empty = BookmarkFragment.getNoBookmarksView(fragment)
        if (queues.isEmpty()) {
            if (empty.parent == null) root.addView(empty)
        } else {
            root.removeView(empty)
        }
    }
}
