/*
 * Supplies a fragment's arguments to NavArgsLazy, throwing IllegalStateException when none were
 * set.
 */
package com.syrano.ui.signup

import android.os.Bundle

import androidx.fragment.app.Fragment

class ArgumentsLookup (private val fragment: Fragment): () -> Bundle {
    override fun invoke(): Bundle  = fragment.arguments
        ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
}
