/*
 * Holds the picker's settings as mutable fields and carries them between screens as a Parcelable.
 * Only maxCount, requestCode, cameraMode, enableCrop and doneText cross the parcel; every other
 * field comes out of createFromParcel at its initial value.
 */
package app.main.gallery.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.id.SelectedImage

enum class GalleryImageTypes { DEFAULT }

/** The picker's settings, handed to its screens as the Parcelable extra "GalleryConfig". */
class GalleryConfig() : Parcelable {
    var cameraMode = false
    var showFolders = true
    var multiSelect = false
    var showImages = true
    var maxCount = Int.MAX_VALUE
    var doneText = ""
    var folderTitle = ""
    var imageTitle = ""
    var limitMessage = ""
    var imageTypes = GalleryImageTypes.DEFAULT
    var enableVideo = false
    var enableCrop = false
    var selectedImages: ArrayList<SelectedImage> = ArrayList()
    var requestCode = 0

    /**
     * Reads the values in exactly the order writeToParcel writes them. The booleans travel as
     * ints, where 1 is true and anything else false, and a null string becomes "" so doneText
     * stays non-null.
     */
    private constructor(parcel: Parcel) : this() {
        maxCount = parcel.readInt()
        requestCode = parcel.readInt()
        cameraMode = parcel.readInt() == 1
        enableCrop = parcel.readInt() == 1
        doneText = parcel.readString() ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maxCount)
        dest.writeInt(requestCode)
        dest.writeInt(if (cameraMode) 1 else 0)
        dest.writeInt(if (enableCrop) 1 else 0)
        dest.writeString(doneText)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GalleryConfig> {
        override fun createFromParcel(parcel: Parcel) = GalleryConfig(parcel)
        override fun newArray(size: Int) = arrayOfNulls<GalleryConfig>(size)
    }
}
