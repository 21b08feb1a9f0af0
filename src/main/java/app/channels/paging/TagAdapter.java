/*
 * Shows each string of the tag list as the text of a chip row, one row per string, with no click
 * handling.
 */
package app.channels.paging;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;

import com.syrano.fishandmore.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TagAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by getItemCount and bind; assigning a new list sends no change notification,
     * so the caller has to notify the adapter.
     */
    public List<String> tags;


    public TagAdapter(List<String> listOfChannels) {
        Intrinsics.checkNotNullParameter(listOfChannels, "listOfChannels");
        tags = listOfChannels;
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows; there is no empty-state row.
        return tags.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from onCreateViewHolder, which only creates
        // TagViewHolder.
        final TagViewHolder viewHolder = (TagViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        final String tag = tags.get(position);
        // checkNotNullParameter throws if the list holds a null entry at this position.
        Intrinsics.checkNotNullParameter(tag, "tag");
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView textView = (TextView) itemView.findViewById(ResourceIds.textViewTag);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.textViewTag");
        textView.setText(tag);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is ignored: every row is inflated from the same chip layout.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recyclerview_channel_chip, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…nnel_chip, parent, false)");
        return new TagViewHolder(view);
    }

    public static final class TagViewHolder extends RecyclerView.ViewHolder {
        public TagViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

    }
}
