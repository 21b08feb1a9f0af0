/*
 * One fragment serves two navigation destinations and picks its mode from the current destination
 * when its view is created. In list mode it hides the form and pages services from the view model
 * into a PagedListAdapter. In form mode it hides the list and sends the typed fields as a
 * RequestService. The view model's isLoading and hasData live data then drive the button and the
 * closing fade.
 */
package com.syrano.ui.service

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceAnimationEndListener
import app.service.ServicePagingViewModel
import app.service.ServiceRequestCallback
import com.syrano.data.model.RequestService
import com.syrano.data.model.Service
import com.syrano.fishandmore.R

/**
 * navigation_service: the form that asks the shop for a service; it closes once the request is
 * stored. navigation_myservice: the person's service requests from the services table.
 */
class ServiceFragment : Fragment() {

    /** Hands the fragment to the closing animation's listener. */
    class CloseHandler(@JvmField val outer: ServiceFragment)

    private lateinit var viewModel: ServicePagingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_service, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment instance, so its data lasts across configuration changes but not
        // beyond the fragment.
        viewModel = ViewModelProvider(this).get(ServicePagingViewModel::class.java)
        val form = view.findViewById<View>(R.id.layoutServiceForm)
        val list = view.findViewById<RecyclerView>(R.id.recyclerViewServices)
        if (findNavController().currentDestination?.id == R.id.navigation_myservice) {
            form.visibility = View.GONE
            val adapter = ServiceAdapter()
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter
            viewModel.services.observe(viewLifecycleOwner) { adapter.submitList(it) }
            // The early return leaves the form's button unwired in list mode.
            return
        }
        list.visibility = View.GONE
        val button = view.findViewById<Button>(R.id.buttonRequestService)
        // Reads the field's text when the button is clicked, not when the view is created.
        fun field(id: Int) = view.findViewById<EditText>(id).text.toString()
        button.setOnClickListener {
            // The view model's search, sort and filter fields carry the form to ServiceSaveCoroutine
            viewModel.searchText = field(R.id.editTextServiceName)
            // Phone, address and details travel in the sort and filter fields, so the order of the
            // last four RequestService arguments must match these assignments.
            viewModel.sortBy = field(R.id.editTextServicePhone)
            viewModel.sortOrder = field(R.id.editTextServiceAddress)
            viewModel.filterCategory = field(R.id.editTextServiceDetails)
            val preferences = requireContext().getSharedPreferences("AppPreference", Context.MODE_PRIVATE)
            // Marks the request as loading before it is enqueued; the callback is handed the view
            // model so that the response can update it.
            viewModel.mutableIsLoading.value = true
            viewModel.dataSourceFactory.apiService.requestService(
                RequestService(
                    preferences.getString("user_id_logged", "")!!, preferences.getString("temp_uid", "")!!,
                    viewModel.searchText, viewModel.sortBy, viewModel.sortOrder, viewModel.filterCategory
                )
            ).enqueue(ServiceRequestCallback(viewModel))
        }
        // The button stays disabled while isLoading is true.
        viewModel.isLoading.observe(viewLifecycleOwner) { button.isEnabled = !it }
        viewModel.hasData.observe(viewLifecycleOwner) {
            // Only true starts the 300 ms fade; false or null leaves the form in place. The end
            // listener reaches the fragment through CloseHandler.
            if (it == true) form.animate().alpha(0f).setDuration(300)
                .setListener(ServiceAnimationEndListener(CloseHandler(this)))
        }
    }

    private class ServiceAdapter : PagedListAdapter<Service, RecyclerView.ViewHolder>(DIFF) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_service, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Items not loaded yet come back as null and are left unbound.
            val service = getItem(position) ?: return
            holder.itemView.findViewById<TextView>(R.id.textViewServiceName).text = service.name
            holder.itemView.findViewById<TextView>(R.id.textViewServiceDetails).text = service.details
            holder.itemView.findViewById<TextView>(R.id.textViewServiceStatus).text = service.status
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Service>() {
            // Rows are matched by serviceId and redrawn only when equals reports a change.
            override fun areItemsTheSame(oldItem: Service, newItem: Service) = oldItem.serviceId == newItem.serviceId
            override fun areContentsTheSame(oldItem: Service, newItem: Service) = oldItem == newItem
        }
    }
}
