package app.paging.callbacks

import com.syrano.data.model.QChannels

/** A channel row was tapped (or the first row offered for subscription) at [position]. */
interface ChannelCallbacks {
    fun onChannelChecked(channel: QChannels, position: Int)
}
