/*
 * Pairs two strings that can travel through an Android Parcel as well as JSON.
 */
package com.syrano.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
data class Product(var product_id: String, var quantity: String) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(product_id)
    parcel.writeString(quantity)
  }

  class Creator : Parcelable.Creator<Product> {
    /**
     * Reads in the same order that writeToParcel wrote; the !! throws if either string comes back
     * null.
     */
    override fun createFromParcel(parcel: Parcel) = Product(parcel.readString()!!,
        parcel.readString()!!)

    override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Product> = Creator()
  }
}
