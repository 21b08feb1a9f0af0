/*
 * Shows a swipeable card slider of images passed as navigation arguments, with the title also
 * taken from those arguments. While it is visible, the host MainActivity's drawer is locked and
 * its bottom navigation is hidden. The page indicator appears only when there is more than one
 * image.
 */
package com.syrano.ui.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.ui.cart.ImageFragmentArgs
import app.ui.images.ImagePagerAdapter
import com.github.islamkhsh.CardSliderIndicator
import com.github.islamkhsh.CardSliderViewPager
import com.syrano.fishandmore.R
import com.syrano.ui.MainActivity

class ImageFragment : Fragment() {

    /**
     * Read lazily, so the arguments are first accessed in onViewCreated.
     */
    private val args: ImageFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment take part in the options menu of the host activity.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image, container, false)
    }

    /**
     * The image viewer locks the drawer and hides the bottom navigation each time it starts.
     */
    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setDrawerEnabled(false)
        (activity as MainActivity).bottomNav.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).supportActionBar?.title = args.title
        activity?.let {
            val viewPager = requireView().findViewById<CardSliderViewPager>(R.id.viewPager)
            // The hosting activity is the adapter's first argument, and the image array comes
            // straight from the arguments.
            viewPager.adapter = ImagePagerAdapter(it, args.images, null, true, false)
            val indicator = requireView().findViewById<CardSliderIndicator>(R.id.indicator)
            // With a single image the indicator is hidden; with three it stays visible.
            indicator.visibility = if (args.images.asList().size==1) View.GONE else View.VISIBLE
        }
    }
}
