/*
 * Typed shortcuts to the cart screen's views. Each property is a getter with no backing field, so
 * every read runs findViewById again on the receiver and its children. The declared type must
 * match the view in the layout, or the read fails with a ClassCastException.
 */
package com.syrano.ui.cart

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.syrano.fishandmore.R

// The views of fragment_cart that CartFragment reaches by name, looked up in the view they are called on.
internal val View.tvLayoutCoupon: TextInputLayout get() = findViewById(R.id.tvLayoutCoupon)
internal val View.edtCoupon: TextInputEditText get() = findViewById(R.id.edtCoupon)
internal val View.btnApply: MaterialButton get() = findViewById(R.id.btnApply)
/**
 * A ConstraintLayout Group sets the visibility of every view it references, so hiding one of these
 * hides a whole set of views at once.
 */
internal val View.group_offer_products: Group get() = findViewById(R.id.group_offer_products)
internal val View.group_coupon: Group get() = findViewById(R.id.group_coupon)
internal val View.groupCart: Group get() = findViewById(R.id.groupCart)
internal val View.constraintLayout2: ConstraintLayout get() = findViewById(R.id.constraintLayout2)
internal val View.txtCrossedTotal: TextView get() = findViewById(R.id.txtCrossedTotal)
internal val View.txtDeliveryKnow: TextView get() = findViewById(R.id.txtDeliveryKnow)
internal val View.txtDeliveryCharge: TextView get() = findViewById(R.id.txtDeliveryCharge)
internal val View.txtAmountDelHolder: TextView get() = findViewById(R.id.txtAmountDelHolder)
