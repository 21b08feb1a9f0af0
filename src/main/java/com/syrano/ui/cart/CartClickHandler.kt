/*
 * Runs one of two cart actions, chosen by the index fixed at construction; any index other than 0
 * or 1 makes the click do nothing.
 */
package com.syrano.ui.cart

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.syrano.ui.map.MapsActivity
import kotlinx.coroutines.launch

/**
 * Index 0 continues the order, and index 1
 * opens the map for a result.
 */
class CartClickHandler(private val index: Int, private val fragment: CartFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                with(fragment) {
                    viewModel.apply {
                        viewModelScope.launch {
                            continueOrder()
                        }
                    }
               }

            }

            1 -> {
                with(fragment) {
                    requireContext().let { cxt ->
                        val mapIntent = Intent(cxt, MapsActivity::class.java)
                        // Request code 231 must match the check in CartFragment.onActivityResult,
                        // which then reads the picked latitude and longitude.
                        startActivityForResult(mapIntent, 231)
                    }

                }
            }


        }
    }
}
