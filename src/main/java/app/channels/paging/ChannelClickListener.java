/*
 * Handles a tap on a channel row: copies the row check box's current checked state into the
 * channel's enabled flag, then reports the channel and its bound position to the channel
 * callbacks.
 */
package app.channels.paging;

import android.view.View;
import android.widget.CheckBox;

import app.core.ResourceIds;
import app.paging.callbacks.ChannelCallbacks;

import com.syrano.data.model.QChannels;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelClickListener implements View.OnClickListener {
    public final ChannelsAdapter.ChannelViewHolder holder;
    public final QChannels channel;
    public final ChannelCallbacks listener;
    public final int position;

    public ChannelClickListener(ChannelsAdapter.ChannelViewHolder holder, QChannels channel, ChannelCallbacks listener, int position) {
        this.holder = holder;
        this.channel = channel;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        QChannels qChannels = channel;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The check box is looked up on each click from the holder's current item view, so the
        // state read is the one shown at tap time.
        CheckBox checkBox = (CheckBox) itemView.findViewById(ResourceIds.checkBox);
        Intrinsics.checkNotNullExpressionValue(checkBox, "itemView.checkBox");
        qChannels.setEnabled(checkBox.isChecked());
        listener.onChannelChecked(channel, position);
    }
}
