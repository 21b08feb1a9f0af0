package app.ui.id

import android.os.Parcel
import android.os.Parcelable

/** One picked image: its id in the pick, its file name and the path of its file. */
class SelectedImage(var id: Long, var name: String, var path: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(path)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SelectedImage> {
        override fun createFromParcel(parcel: Parcel) =
            SelectedImage(parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "")
        override fun newArray(size: Int) = arrayOfNulls<SelectedImage>(size)
    }
}
