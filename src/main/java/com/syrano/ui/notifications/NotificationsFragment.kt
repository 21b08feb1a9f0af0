/*
 * Shows the user's notifications as a divided vertical list and opens the matching screen when one
 * is tapped. Attaching the fragment clears every status-bar notification the app has posted, so
 * opening this screen dismisses them. onCreate fetches the view model. onViewCreated then builds
 * the adapter with this fragment as its click callback and starts observing the view model's paged
 * list. That order matters because both properties are lateinit and are read only after they are
 * assigned.
 */
package com.syrano.ui.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import app.ui.notifications.NotificationAdapter
import app.paging.callbacks.NotificationCallbacks
import app.notifications.NotificationsViewModel
import com.syrano.data.model.Notification
import com.syrano.fishandmore.R

class NotificationsFragment : Fragment(), NotificationCallbacks {

    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this fragment rather than to
     * the host activity.
     */
    lateinit var notificationsViewModel: NotificationsViewModel
    lateinit var notificationAdapter: NotificationAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancelAll()
    }

    /**
     * Only the types "order" and "service" lead anywhere; any other value matches no branch and
     * the tap does nothing.
     */
    override fun onNotificationClick(notification: Notification) {
        when (notification.type) {
            "order" -> {
                findNavController().navigate(R.id.navigation_myorder)
            }
            "service" -> {
                findNavController().navigate(R.id.navigation_myservice)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notificationAdapter = NotificationAdapter(this)

        val dividerItemDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewNotification).context,
            DividerItemDecoration.VERTICAL
        )
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewNotification).addItemDecoration(
            dividerItemDecoration
        )
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewNotification).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ResourceIds.recyclerViewNotification).adapter =
            notificationAdapter


        // Observing with viewLifecycleOwner ties the subscription to the view. Updates stop when
        // the view is destroyed, and a recreated view subscribes afresh without stacking
        // observers.
        notificationsViewModel.pagedNotifications.observe(viewLifecycleOwner, {
            notificationAdapter.submitList(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notificationsViewModel = ViewModelProvider(this).get(NotificationsViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }
}
