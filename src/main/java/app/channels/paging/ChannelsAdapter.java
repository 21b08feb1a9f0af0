/*
 * Binds a paged list of channels to rows showing name, description and a check box that is checked
 * when the channel's id appears in the id list returned by ChannelIdsKt.getChannelIds for the
 * row's context. The check box itself is made unclickable; taps land on the row layout, whose
 * ChannelClickListener copies the check box state into the channel and calls onChannelChecked.
 * Rows are matched by channel id and redrawn when equals reports a change. The callbacks and the
 * showCheckBoxes flag are read at every bind, so changing either affects only rows bound
 * afterwards.
 */
package app.channels.paging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import app.paging.callbacks.ChannelCallbacks;

import com.syrano.data.model.QChannels;
import com.syrano.fishandmore.R;

import app.common.util.ChannelIdsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for the paged list of channels.
 */
public final class ChannelsAdapter extends PagedListAdapter<QChannels, RecyclerView.ViewHolder> {

    /**
     * Shared by every row; a new value only reaches rows bound after the assignment, because each
     * bind hands it to a fresh ChannelClickListener.
     */
    public ChannelCallbacks channelClickListener;
    /**
     * Read only in the position-0 check during bind; bind never changes check box visibility with
     * it.
     */
    public boolean showCheckBoxes;

    public ChannelsAdapter(ChannelCallbacks channelClickListener,
                           boolean showCheckBoxes) {
        // diffCallback is a static field, so it is already set when this constructor passes it up.
        super(diffCallback);
        Intrinsics.checkNotNullParameter(channelClickListener, "channelClickListener");
        this.channelClickListener = channelClickListener;
        this.showCheckBoxes = showCheckBoxes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false so the RecyclerView can add the row itself; parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recyclerview_channels, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…_channels, parent, false)");
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getItem can return null for a row that is not yet loaded; such a holder is left
        // untouched, keeping whatever text, check state and click listener it had.
        QChannels item = getItem(position);
        if (item != null) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            Intrinsics.checkNotNullExpressionValue(item, "it");
            ChannelCallbacks channelClickListener = this.channelClickListener;
            boolean showCheckBoxes = this.showCheckBoxes;
            final QChannels qChannels = item;
            final ChannelCallbacks listener = channelClickListener;
            Intrinsics.checkNotNullParameter(qChannels, "qChannels");
            Intrinsics.checkNotNullParameter(listener, "channelClickListener");
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            TextView textViewTitle = (TextView) itemView.findViewById(ResourceIds.textViewTitle);
            Intrinsics.checkNotNullExpressionValue(textViewTitle, "itemView.textViewTitle");
            textViewTitle.setText(qChannels.getName());
            View itemView2 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            TextView textViewDescription = ((TextView) itemView2.findViewById(ResourceIds.textViewDescription));
            Intrinsics.checkNotNullExpressionValue(textViewDescription, "itemView.textViewDescription");
            textViewDescription.setText(qChannels.getDescription());
            View itemView3 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            Context context = itemView3.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // The id list is fetched again for every bound row.
            ArrayList<String> subscribedChannels = ChannelIdsKt.getChannelIds(context);
            View itemView4 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView4, "itemView");
            CheckBox checkBox = (CheckBox) itemView4.findViewById(ResourceIds.checkBox);
            Intrinsics.checkNotNullExpressionValue(checkBox, "itemView.checkBox");
            // Made unclickable so taps are handled by the row layout below, not by the check box
            // toggling itself.
            checkBox.setClickable(false);
            View itemView5 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView5, "itemView");
            CheckBox checkBox2 = (CheckBox) itemView5.findViewById(ResourceIds.checkBox);
            Intrinsics.checkNotNullExpressionValue(checkBox2, "itemView.checkBox");
            ArrayList arrayList = subscribedChannels;
            // Checked exactly when the channel's id is in the list; e.g. list [a, b] with id b
            // gives checked, id c gives unchecked.
            checkBox2.setChecked(arrayList.contains(qChannels.get_id()));
            // When position 0 binds unchecked and showCheckBoxes is on, the listener is told the
            // row was tapped, with the row's unchecked state in the enabled flag as a tap gives it,
            // so the channel is subscribed.
            if (position == 0) {
                View itemView6 = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView6, "itemView");
                CheckBox checkBox3 = (CheckBox) itemView6.findViewById(ResourceIds.checkBox);
                Intrinsics.checkNotNullExpressionValue(checkBox3, "itemView.checkBox");
                boolean isChecked = checkBox3.isChecked();
                if (!isChecked && showCheckBoxes) {
                    qChannels.setEnabled(isChecked);
                    listener.onChannelChecked(qChannels, position);
                }
            }
            // A new listener is set on every bind, capturing this bind's holder, channel and
            // position, so an older listener on a recycled holder is replaced.
            View itemView7 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView7, "itemView");
            ((ConstraintLayout) itemView7.findViewById(ResourceIds.linearLayoutChannel))
                    .setOnClickListener(new ChannelClickListener(viewHolder, qChannels, listener, position));
        }
    }

    public static final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ChannelViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public static final DiffUtil.ItemCallback<QChannels> diffCallback =
            new DiffUtil.ItemCallback<QChannels>() {
                @Override
                public boolean areItemsTheSame(QChannels oldItem, QChannels newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    // Intrinsics.areEqual treats two null ids as the same item and a null against
                    // a non-null id as different.
                    return Intrinsics.areEqual(oldItem.get_id(), newItem.get_id());
                }

                @Override
                public boolean areContentsTheSame(QChannels oldItem, QChannels newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    // Content sameness rests on QChannels.equals; a change it does not see leaves
                    // the row unredrawn.
                    return oldItem.equals(newItem);
                }
            };
}
