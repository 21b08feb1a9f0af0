/*
 * Shows a paged list of notifications, or a single empty-state row whenever the current list is
 * absent or empty. getItemCount and getItemViewType both look only at the current list's size, so
 * every position gets the same type: 0 for notification rows, 1 for the empty row. Notification
 * rows show message, title and formatted time and forward taps to the callbacks through
 * NotificationClickListener; the empty row reuses the empty-cart layout with its button hidden.
 * onCurrentListChanged patches RecyclerView's row count for the switch between the empty row and
 * real rows.
 */
package app.ui.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import app.paging.DateFormatter;
import app.paging.callbacks.NotificationCallbacks;

import com.google.android.material.button.MaterialButton;
import com.syrano.data.model.Notification;
import com.syrano.fishandmore.R;
import com.syrano.utils.ExpandableTextView;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for the paged list of notifications.
 */
public final class NotificationAdapter extends PagedListAdapter<Notification, RecyclerView.ViewHolder> {

    /**
     * Captured into a new NotificationClickListener on each bind, so replacing it affects only
     * rows bound afterwards.
     */
    public NotificationCallbacks listener;

    public NotificationAdapter(NotificationCallbacks listener) {
        // diffCallback is static and already initialised when passed to the differ.
        super(diffCallback);
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void onCurrentListChanged(PagedList<Notification> previousList,
                                     PagedList<Notification> currentList) {
        // The differ has already told RecyclerView of the rows it inserted or removed. When the
        // first non-empty list arrives after an empty or absent one, the empty-state row now sits
        // after the inserted rows, at currentSize, and is removed there; when the last rows go, the
        // empty-state row is inserted at 0.
        int previousSize = previousList != null ? previousList.size() : 0;
        int currentSize = currentList != null ? currentList.size() : 0;
        if (currentSize != 0 && previousSize == 0) {
            // Example: previous size 0, current 20. The displayed count was 1 and the differ
            // inserted rows 0 to 19, leaving the empty row at 20, which this removes, so the count
            // is 20.
            notifyItemRemoved(currentSize);
        } else if (currentSize == 0 && previousSize != 0) {
            // Example: previous 5, current 0. The differ removed rows 0 to 4, leaving 0 counted
            // rows, and this insert accounts for the empty row that getItemCount now reports.
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemCount() {
        PagedList<Notification> pagedList = getCurrentList();
        int pageListSize = pagedList != null ? pagedList.size() : 0;
        // Zero loaded items, or no list at all, still reports one row for the empty state; e.g. a
        // null list gives 1, a 12-item list gives 12.
        if (pageListSize == 0) {
            return 1;
        } else {
            PagedList<Notification> pagedList1 = getCurrentList();
            // The list was non-null on the previous read, so the fallback of 1 only matters if
            // getCurrentList changes between the two calls.
            return pagedList1 != null ? pagedList1.size() : 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        PagedList<Notification> pagedList = getCurrentList();
        // position is not used; the type is 1 for every row when the list is empty and 0
        // otherwise.
        boolean empty = (pagedList != null ? pagedList.size() : 0) == 0;
        return empty ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        // Any non-zero type gets the empty layout, not only 1.
        if (viewType != 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_empty_recyclerview, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            viewHolder = new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_recyclerview_notification, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            viewHolder = new NotificationViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (getItemViewType(position) == 0) {
            final NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
            // getItem returns null for a row not yet loaded; checkNotNull then throws instead of
            // binding it.
            Object item = getItem(position);
            Intrinsics.checkNotNull(item);
            Intrinsics.checkNotNullExpressionValue(item, "getItem(position)!!");
            Notification notification = (Notification) item;
            NotificationCallbacks listener = this.listener;
            Intrinsics.checkNotNullParameter(notification, "notification");
            Intrinsics.checkNotNullParameter(listener, "listener");
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            ExpandableTextView txtMessage = (ExpandableTextView) itemView.findViewById(ResourceIds.txtMessage);
            Intrinsics.checkNotNullExpressionValue(txtMessage, "itemView.txtMessage");
            txtMessage.setText(notification.getMessage());
            View itemView2 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            TextView txtTitle = (TextView) itemView2.findViewById(ResourceIds.txtTitle);
            Intrinsics.checkNotNullExpressionValue(txtTitle, "itemView.txtTitle");
            txtTitle.setText(notification.getTitle());
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            // getDateTime is taken as epoch milliseconds, then formatted through the calendar's
            // Date.
            calendar.setTimeInMillis(notification.getDateTime());
            DateFormatter dateFormatter = DateFormatter.INSTANCE;
            String time = DateFormatter.formatDate(calendar.getTime());
            View itemView3 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            TextView txtDate = (TextView) itemView3.findViewById(ResourceIds.txtDate);
            Intrinsics.checkNotNullExpressionValue(txtDate, "itemView.txtDate");
            txtDate.setText(time);
            // A new click listener replaces the old one on every bind, capturing this
            // notification.
            viewHolder.itemView.setOnClickListener(new NotificationClickListener(listener, notification));
        } else {
            // The empty row uses the empty-cart layout: the message view is forced visible and
            // given fixed text, and the add-products button is taken out of layout with GONE.
            final EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            TextView emptyCart = (TextView) itemView.findViewById(ResourceIds.emptyCart);
            Intrinsics.checkNotNullExpressionValue(emptyCart, "itemView.emptyCart");
            emptyCart.setVisibility(View.VISIBLE);
            View itemView2 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            TextView emptyCart1 = (TextView) itemView2.findViewById(ResourceIds.emptyCart);
            Intrinsics.checkNotNullExpressionValue(emptyCart1, "itemView.emptyCart");
            emptyCart1.setText("No Notifications");
            View itemView3 = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            Button btnAddProducts = (MaterialButton) itemView3.findViewById(ResourceIds.btnAddProducts);
            Intrinsics.checkNotNullExpressionValue(btnAddProducts, "itemView.btnAddProducts");
            btnAddProducts.setVisibility(View.GONE);
        }
    }

    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public NotificationViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public static final DiffUtil.ItemCallback<Notification> diffCallback =
            new DiffUtil.ItemCallback<Notification>() {
                @Override
                public boolean areItemsTheSame(Notification oldItem, Notification newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    // Rows are matched by notification id, so a notification whose id is unchanged
                    // is treated as the same row and then compared by equals.
                    return oldItem.getNotificationId() == newItem.getNotificationId();
                }

                @Override
                public boolean areContentsTheSame(Notification oldItem, Notification newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    // A change that Notification.equals does not detect leaves the row unredrawn.
                    return oldItem.equals(newItem);
                }
            };
}
