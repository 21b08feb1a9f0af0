package com.syrano.ui.cart

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.syrano.ui.map.MapsActivity
import kotlinx.coroutines.launch

/**
 * context must be a CartFragment, or the cast throws. Index 0 continues the order, and index 1
 * opens the map for a result.
 */
class CartClickHandler(private val index: Int, private val context: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                with(context as CartFragment) {
                    viewModel.apply {
                        viewModelScope.launch {
                            continueOrder()
                        }
                    }
               }

            }

            1 -> {
                with(context as CartFragment) {
                    requireContext().let { cxt ->
                        val mapIntent = Intent(cxt, MapsActivity::class.java)
                        // 231 must match the check in CartFragment.onActivityResult.
                        startActivityForResult(mapIntent, 231)
                    }

                }
            }


        }
    }
}
