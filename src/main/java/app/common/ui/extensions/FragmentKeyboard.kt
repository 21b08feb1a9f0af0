package app.common.ui.extensions

import androidx.fragment.app.Fragment

/** Hides the soft keyboard of the fragment's activity; nothing to hide once it is detached. */
fun hideFragmentKeyboard(fragment: Fragment) {
    fragment.activity?.let { hideKeyboard(it) }
}
