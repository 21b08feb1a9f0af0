/*
 * Lists the user's order history with pull-to-refresh and navigates to an order when it is tapped.
 * onCreate obtains the view model and sets fade-through transitions. onViewCreated postpones the
 * enter transition until the first draw, wires the RecyclerView and adapter, and observes
 * orderHistory. Each emission switches between the list and an empty-state text, hides the
 * progress bar and ends any refresh. A swipe starts a refresh through the view model's boundary
 * callback, and the spinner stops on the next emission. Starting the fragment clears the my-orders
 * badge that the finish screen sets.
 */
package com.syrano.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.ResourceIds
import app.orders.adapter.OrderAdapter
import app.core.paging.listener.OrderActionListener
import app.order.ActionMyorderToShowOrder
import app.order.OrderViewModel
import com.google.android.material.transition.MaterialFadeThrough
import com.syrano.data.model.Order
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity

class OrderListFragment : Fragment(), OrderActionListener {

    lateinit var orderViewModel: OrderViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderViewModel = ViewModelProvider(this).get(OrderViewModel::class.java)
        // MaterialFadeThrough fades the outgoing content out before fading the incoming content
        // in, applied here to entering and leaving this destination.
        enterTransition = MaterialFadeThrough()
        returnTransition = MaterialFadeThrough()
        exitTransition = MaterialFadeThrough()
        returnTransition = MaterialFadeThrough()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_list, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Clearing the badge here means any visit to the list acknowledges a newly placed order;
        // like the finish screen, this requires MainActivity as host.
        val badge =
            (activity as MainActivity).bottomNav.getOrCreateBadge(R.id.navigation_myorder)
        badge.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holding the transition until doOnPreDraw lets the animation start once the view is laid
        // out and about to draw, rather than on an empty frame.
        postponeEnterTransition()
        view.doOnPreDraw {
            startPostponedEnterTransition()
        }

        val dividerItemDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewOrders).context,
            DividerItemDecoration.VERTICAL
        )

        val mLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(activity)

        // The "is_ex_clusive" preference defaults to false when absent. It is read once per view
        // creation, so a change reaches the adapter only when the view is rebuilt.
        val isExclusive = orderViewModel.prefs.getBoolean("is_ex_clusive", false)
        val orderAdapter =
            OrderAdapter(this, isExclusive)

        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewOrders).layoutManager =
            mLayoutManager

        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewOrders).addItemDecoration(
            dividerItemDecoration
        )
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewOrders).isNestedScrollingEnabled =
            false

        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewOrders).adapter =
            orderAdapter

        // Either branch hides the progress bar, so it disappears after the first emission whether
        // or not there are orders; an empty list shows noView in place of the list.
        orderViewModel.orderHistory
            .observe(viewLifecycleOwner, {
                if (it.isNotEmpty()) {
                    requireView().findViewById<ProgressBar>(ResourceIds.progress_circular).visibility =
                        View.GONE

                    requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewOrders).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(ResourceIds.noView).visibility = View.GONE
                    // Wake up anything waiting on the repository lock
                    synchronized(orderViewModel.localRepository.lock) {
                        (orderViewModel.localRepository.lock as java.lang.Object).notifyAll()
                    }
                    orderAdapter.submitList(it)
                } else {
                    requireView().findViewById<ProgressBar>(ResourceIds.progress_circular).visibility =
                        View.GONE

                    requireView().findViewById<SwipeRefreshLayout>(ResourceIds.refreshOrder).isRefreshing =
                        false
                    requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewOrders).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(ResourceIds.noView).visibility =
                        View.VISIBLE
                }
                // Runs after both branches, so a spinner started by the swipe listener stops on
                // whichever emission follows the refresh.
                requireView().findViewById<SwipeRefreshLayout>(ResourceIds.refreshOrder).isRefreshing =
                    false
            })

        requireView().findViewById<SwipeRefreshLayout>(ResourceIds.refreshOrder).setOnRefreshListener {
            requireView().findViewById<SwipeRefreshLayout>(ResourceIds.refreshOrder).isRefreshing =
                true
            // The refreshed data comes back through orderHistory, whose observer above clears the
            // spinner this listener turned on.
            orderViewModel.boundaryCallback.refresh()
        }
    }

    override fun onSnapshotOrderClick(order: Order) {
        val action = ActionMyorderToShowOrder(order)
        findNavController().navigate(action)
    }

    /**
     * A snapshot order and an order of products both lead to the same order screen.
     */
    override fun onProductOrderClick(order: Order) {
        val action = ActionMyorderToShowOrder(order)
        findNavController().navigate(action)
    }
}
