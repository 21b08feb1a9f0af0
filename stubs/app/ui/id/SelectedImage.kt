// Stand-in for the image-picker module's picked image (an ImagePicker-style library the tree
// only partly carries): the file path of one image, returned in the extra "GalleryImages".
package app.ui.id

import android.os.Parcel
import android.os.Parcelable

class SelectedImage(var path: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(path)
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SelectedImage> {
        override fun createFromParcel(parcel: Parcel) = SelectedImage(parcel.readString() ?: "")
        override fun newArray(size: Int) = arrayOfNulls<SelectedImage>(size)
    }
}
