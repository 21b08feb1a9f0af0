/*
 * Shows one product passed in through navigation arguments: its name, price, description, an image
 * slider and an add-to-cart button. The activity-scoped StoreViewModel is the shared state. The
 * cart observer turns the button off while the product's id is already in the cart. A click adds
 * the product, shows a toast and navigates back. While the screen is started, it turns off the
 * host activity's drawer and hides its bottom navigation.
 */
package com.syrano.ui.store

import app.ui.images.ImagePagerAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.core.ResourceIds
import app.store.ShowProductFragmentArgs
import app.store.StoreViewModel
import com.github.islamkhsh.CardSliderIndicator
import com.github.islamkhsh.CardSliderViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.transition.MaterialContainerTransform
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.syrano.data.model.Cart
import com.syrano.data.model.Store
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity

class ShowProductFragment : Fragment() {
    /**
     * Scoped to the activity, so cart changes made here reach the view model other screens of the
     * same activity use. It is set in onCreate, before the view exists, so the click listener and
     * observer can rely on it.
     */
    lateinit var storeViewModel: StoreViewModel
    private val navArgs: ShowProductFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        storeViewModel = ViewModelProvider(requireActivity()).get(StoreViewModel::class.java)
        // The container transform is drawn over the nav host container with a transparent scrim,
        // so the entering product view grows from the shared element without darkening the screen
        // behind it.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            drawingViewId = R.id.nav_host_fragment
            scrimColor = Color.TRANSPARENT
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val store = navArgs.store

        (requireView().findViewById<TextView>(ResourceIds.txtProductDescription)).setText(store.description)
        (requireView().findViewById<TextView>(ResourceIds.txtProductName)).setText(store.name+"("+store.measurement+store.unit+")")
        (requireView().findViewById<TextView>(ResourceIds.txtProductPrice)).setText("₹"+store.price)
        val viewPager2 = requireView().findViewById<CardSliderViewPager>(ResourceIds.viewPager)

        // Each relative image path is appended directly to a fixed base prefix, with no separator
        // added, so stored paths have to begin with one.
        val fullImageList = store.images.map { url -> "https://s3.amazonaws.com/media.vendor.example/files$url" }.toTypedArray()

        viewPager2.adapter = ImagePagerAdapter(requireActivity(), fullImageList, null, false, true)
        // The indicator is hidden only when there is exactly one image; with zero or several
        // images it stays visible.
        requireView().findViewById<CardSliderIndicator>(ResourceIds.indicator1).visibility = if(fullImageList.size==1) View.GONE else View.VISIBLE


        requireView().findViewById<MaterialButton>(ResourceIds.btnAddtoCart).setOnClickListener(AddToCartClickListener(store, this))

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed. If
        // the cart already holds a value, it is delivered at once, which sets the button state on
        // first display.
        storeViewModel.cartList.observe(viewLifecycleOwner, ProductObserver(store,this))
        Gson().toJson(store)

        try { val keyId = store.productId
        } catch (e:Exception){

            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(e)
            crashlytics.sendUnsentReports()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_show_product, container, false)
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setDrawerEnabled(false)
        (activity as MainActivity).bottomNav.visibility = View.GONE
    }

    private class AddToCartClickListener(private val store: Store, private val fragment: ShowProductFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            // The product is added before navigating up, so the previous screen sees the updated
            // cart.
            fragment.storeViewModel.addToCart(store)
            Toast.makeText(fragment.requireContext(), "Product added successfully", Toast.LENGTH_SHORT).show()
            fragment.findNavController().navigateUp()
        }
    }

    private class ProductObserver(private val store: Store, private val fragment: ShowProductFragment) : Observer<List<Cart>> {
        override fun onChanged(cartList: List<Cart>?) {
            // A product that is already in the cart cannot be added again
            fragment.view?.findViewById<MaterialButton>(ResourceIds.btnAddtoCart)?.isEnabled = cartList?.any { it.productId == store.productId } != true
        }
    }
}
