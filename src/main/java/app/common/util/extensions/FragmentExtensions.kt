package app.common.util.extensions

import androidx.fragment.app.Fragment
import app.common.ui.extensions.hideKeyboard

/** As a form leaves its activity, the keyboard it may have opened goes too. */
fun handleDetach(fragment: Fragment) {
    fragment.activity?.let { hideKeyboard(it) }
}
