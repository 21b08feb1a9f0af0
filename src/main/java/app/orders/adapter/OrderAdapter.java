/*
 * Binds a paged list of Order objects into RecyclerView rows of two kinds: orders that carry
 * products, and orders that carry only a snapshot image and a stored price. getItemViewType picks
 * the kind from the product count. onCreateViewHolder wraps an inflated layout in a matching
 * holder class. onBindViewHolder casts the holder by that same type and fills the name, number,
 * token, amount, time, payment status, image and a status badge. Row taps reach the shared
 * OrderActionListener through a per-row click listener that captures the order, and the
 * useExclusivePrice flag fixed at construction changes how product totals are priced.
 */
package app.orders.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import app.paging.DateFormatter;
import app.core.paging.image.ImageLoader;
import app.core.paging.listener.OrderActionListener;

import com.syrano.data.model.Order;
import com.syrano.data.model.order.Product;
import com.syrano.fishandmore.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OrderAdapter extends PagedListAdapter<Order, RecyclerView.ViewHolder> {

    /**
     * Shared diff rules: two orders are the same row when their order IDs match, and they skip a
     * rebind only when Order.equals reports them equal, so any changed field triggers a rebind.
     */
    public static final DiffUtil.ItemCallback<Order> diffCallback = new DiffUtil.ItemCallback<Order>() {

        @Override
        public boolean areContentsTheSame(Order order, Order order2) {
            return order.equals(order2);
        }

        @Override
        public  boolean areItemsTheSame(Order order, Order order2) {
            // Intrinsics.areEqual is null-safe, so two orders whose IDs are both null count as the
            // same item.
            return Intrinsics.areEqual(order.getOrderId(), order2.getOrderId());
        }
    };
    /**
     * Public and not final: each bind copies the value held at that moment into the row's click
     * listener, so reassigning it affects only rows bound afterwards.
     */
    public OrderActionListener orderClickListener;
    /**
     * When true, a product's exclusive price replaces its regular price in the total wherever the
     * exclusive price is non-empty.
     */
    public final boolean useExclusivePrice;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem may return null for a paging placeholder; such a row is left untouched and keeps
        // whatever a previous bind set.
        Order order = getItem(position);
        if (order != null) {
            // Must agree with getItemViewType and onCreateViewHolder: a non-zero type here means
            // the holder is a NewOrderViewHolder, and the cast below fails otherwise.
            if (getItemViewType(position) != 0) {
                // Order made of products: the amount is computed from the product list
                NewOrderViewHolder newOrderViewHolder = (NewOrderViewHolder) holder;
                boolean useExclusivePrice = this.useExclusivePrice;
                OrderActionListener orderClickListener = this.orderClickListener;
                // This branch runs only for orders with products, so OrderDetailClickListener will
                // route taps to onProductOrderClick.
                newOrderViewHolder.itemView.setOnClickListener(new OrderDetailClickListener(order, orderClickListener));
                View itemView = newOrderViewHolder.itemView;
                // Holders cache no views, so each field is looked up with findViewById on every
                // bind, using the ids in ResourceIds.
                TextView textView = (TextView)itemView.findViewById(ResourceIds.txtName);
                textView.setText(order.getName());
                View itemView2 = newOrderViewHolder.itemView;
                TextView textView2 = (TextView)itemView2.findViewById(ResourceIds.txtMobileNumber);
                textView2.setText(order.getNumber());
                View itemView3 = newOrderViewHolder.itemView;
                TextView textView3 = (TextView)itemView3.findViewById(ResourceIds.txtOrderId);
                // The row shows the token, not the order ID that the diff callback matches on.
                textView3.setText("#" + order.getToken());
                Iterable<Product> products = order.getProducts();
                ArrayList<Unit> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(products, 10));
                double amount = 0.0;
                // Sums price times quantity over every product, e.g. price "100" with quantity "2"
                // plus price "50" with quantity "1" gives 250.0.
                for (Product product : products) {
                    String price2;
                    if (useExclusivePrice) {
                        String exclusivePrice = product.getExclusivePrice();
                        // A null or empty exclusive price falls back to the regular price, so with
                        // the flag on, a product priced "120" whose exclusive price is "" still
                        // adds 120 per unit.
                        boolean isExclusivePriceEmpty = exclusivePrice == null || exclusivePrice.length() == 0;
                        if (isExclusivePriceEmpty) {
                            price2 = product.getPrice();
                        } else {
                            price2 = product.getExclusivePrice();
                        }
                    } else {
                        price2 = product.getPrice();
                    }
                    // Price and quantity are both strings parsed here; a value that is not a
                    // number throws NumberFormatException out of the bind.
                    double parseDouble = Double.parseDouble(price2);
                    amount = ((amount)+parseDouble*Double.parseDouble(product.getQuantity()));
                    arrayList.add(Unit.INSTANCE);
                }
                View itemView4 = newOrderViewHolder.itemView;
                TextView textView4 = (TextView)itemView4.findViewById(ResourceIds.txtAmount);
                StringBuilder sb = new StringBuilder();
                sb.append('\u20b9');
                // Flat discount, where an unparseable value counts as 0: with amount 250 and
                // discountedPrice "30" the text becomes the currency sign followed by 220.0, since
                // StringBuilder appends a double with its decimal part.
                Double discountedPrice = StringsKt.toDoubleOrNull(order.getDiscountedPrice());
                double doubleValue = discountedPrice != null ? discountedPrice.doubleValue() : 0.0d;
                sb.append(amount - doubleValue);
                textView4.setText(sb.toString());
                Double discountedPercentage = StringsKt.toDoubleOrNull(order.getDiscountedPercentage());
                double doubleValue2 = discountedPercentage != null ? discountedPercentage.doubleValue() : 0.0d;
                // Only a positive percentage takes effect; zero, a negative value or an
                // unparseable one leaves the flat-discount text in place.
                if (doubleValue2 > ((double) 0)) {
                    // A percentage discount replaces the flat discount shown above
                    View itemView5 = newOrderViewHolder.itemView;
                    TextView textView5 = (TextView)itemView5.findViewById(ResourceIds.txtAmount);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append('\u20b9');
                    Double discountedPercentage2 = StringsKt.toDoubleOrNull(order.getDiscountedPercentage());
                    double doubleValue3 = discountedPercentage2 != null ? discountedPercentage2.doubleValue() : 0.0d;
                    // Amount minus that percentage of itself: 250 with "10" gives 250 - 25 =
                    // 225.0, and the flat discount is not subtracted in this case.
                    sb2.append(amount - ((amount / ((double) 100)) * doubleValue3));
                    textView5.setText(sb2.toString());
                }
                View itemView6 = newOrderViewHolder.itemView;
                TextView textView6 = (TextView)itemView6.findViewById(ResourceIds.txtTime);
                // The raw datetime string is parsed and then reformatted by DateFormatter before
                // display.
                textView6.setText(DateFormatter.formatDateTime(DateFormatter.parseDateTime(order.getDatetime())));
                View itemView7 = newOrderViewHolder.itemView;
                TextView textView7 = (TextView)itemView7.findViewById(ResourceIds.txtPaymentStatus);
                // Only the mode "P" reads as Paid, and any other value, including empty, shows Not
                // Paid; getPaymentMode must not return null here.
                textView7.setText(order.getPaymentMode().equals("P") ? "Paid" : "Not Paid");
                View itemView8 = newOrderViewHolder.itemView;
                ImageView imageView = (ImageView)itemView8.findViewById(ResourceIds.imgPostN);
                // The URL is the first image of the first product appended directly to a fixed
                // base path. The product list is non-empty in this branch, but the first product
                // must also have at least one image.
                ImageLoader.load(imageView, "https://s3.amazonaws.com/media.example/files" + order.getProducts().get(0).getImages().get(0));
                // A do-nothing listener makes the image clickable, so taps on it are consumed
                // there and do not open the order through the row listener.
                View itemView9 = newOrderViewHolder.itemView;
                ((ImageView)itemView9.findViewById(ResourceIds.imgPostN)).setOnClickListener(NoOpClickListener.INSTANCE);
                // The delivered flag is applied first and the status checks below run after it, so
                // a delivered order whose status is "N" ends up showing Order Placed.
                if (order.isDelivered()) {
                    View itemView10 = newOrderViewHolder.itemView;
                    TextView textView8 = (TextView)itemView10.findViewById(ResourceIds.txtStatusN);
                    textView8.setText("Order Delivered");
                    View itemView11 = newOrderViewHolder.itemView;
                    TextView textView9 = (TextView)itemView11.findViewById(ResourceIds.txtStatusN);
                    View itemView12 = newOrderViewHolder.itemView;
                    // Colours are resolved through ContextCompat against the row's own context.
                    textView9.setTextColor(ContextCompat.getColor(itemView12.getContext(), R.color.colorWhite));
                    View itemView13 = newOrderViewHolder.itemView;
                    TextView textView10 = (TextView)itemView13.findViewById(ResourceIds.txtStatusN);
                    View itemView14 = newOrderViewHolder.itemView;
                    textView10.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView14.getContext(), R.color.green)));
                }
                // getStatus must not return null. On an undelivered order, a status other than N,
                // A, D or C sets no text or colours, so the badge keeps whatever an earlier bind
                // of this recycled view left.
                if (order.getStatus().equals("N")) {
                    View itemView15 = newOrderViewHolder.itemView;
                    TextView textView11 = (TextView)itemView15.findViewById(ResourceIds.txtStatusN);
                    textView11.setText("Order Placed");
                    View itemView16 = newOrderViewHolder.itemView;
                    TextView textView12 = (TextView)itemView16.findViewById(ResourceIds.txtStatusN);
                    View itemView17 = newOrderViewHolder.itemView;
                    textView12.setTextColor(ContextCompat.getColor(itemView17.getContext(), R.color.green));
                    View itemView18 = newOrderViewHolder.itemView;
                    TextView textView13 = (TextView)itemView18.findViewById(ResourceIds.txtStatusN);
                    View itemView19 = newOrderViewHolder.itemView;
                    textView13.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView19.getContext(), R.color.colorAsh)));
                } else if (order.getStatus().equals("A")) {
                    View itemView20 = newOrderViewHolder.itemView;
                    TextView textView14 = (TextView)itemView20.findViewById(ResourceIds.txtStatusN);
                    textView14.setText("Order Accepted");
                    View itemView31 = newOrderViewHolder.itemView;
                    TextView textView40 = (TextView)itemView31.findViewById(ResourceIds.txtStatusN);
                    View itemView32 = newOrderViewHolder.itemView;
                    textView40.setTextColor(ContextCompat.getColor(itemView32.getContext(), R.color.colorWhite));
                    View itemView33 = newOrderViewHolder.itemView;
                    TextView textView41 = (TextView)itemView33.findViewById(ResourceIds.txtStatusN);
                    View itemView34 = newOrderViewHolder.itemView;
                    textView41.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView34.getContext(), R.color.green)));
                } else if (order.getStatus().equals("D")) {
                    View itemView21 = newOrderViewHolder.itemView;
                    TextView textView15 = (TextView)itemView21.findViewById(ResourceIds.txtStatusN);
                    textView15.setText("Order Declined");
                    View itemView22 = newOrderViewHolder.itemView;
                    TextView textView16 = (TextView)itemView22.findViewById(ResourceIds.txtStatusN);
                    View itemView23 = newOrderViewHolder.itemView;
                    textView16.setTextColor(ContextCompat.getColor(itemView23.getContext(), R.color.colorWhite));
                    View itemView24 = newOrderViewHolder.itemView;
                    TextView textView17 = (TextView)itemView24.findViewById(ResourceIds.txtStatusN);
                    View itemView25 = newOrderViewHolder.itemView;
                    textView17.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView25.getContext(), R.color.red)));
                } else if (order.getStatus().equals("C")) {
                    View itemView26 = newOrderViewHolder.itemView;
                    TextView textView18 = (TextView)itemView26.findViewById(ResourceIds.txtStatusN);
                    textView18.setText("Order Delivered");
                    View itemView27 = newOrderViewHolder.itemView;
                    TextView textView19 = (TextView)itemView27.findViewById(ResourceIds.txtStatusN);
                    View itemView28 = newOrderViewHolder.itemView;
                    textView19.setTextColor(ContextCompat.getColor(itemView28.getContext(), R.color.colorWhite));
                    View itemView29 = newOrderViewHolder.itemView;
                    TextView textView20 = (TextView)itemView29.findViewById(ResourceIds.txtStatusN);
                    View itemView30 = newOrderViewHolder.itemView;
                    textView20.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(itemView30.getContext(), R.color.green)));
                }
                // Returning here keeps the cast to OrderViewHolder below from running on a
                // NewOrderViewHolder.
                return;
            }
            // Order without products: shows the order snapshot and its stored price
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            OrderActionListener orderClickListener = this.orderClickListener;
            // This branch handles orders without products, so OrderRowClickListener will route
            // taps to onSnapshotOrderClick.
            orderViewHolder.itemView.setOnClickListener(new OrderRowClickListener(order, orderClickListener));
            View view36 = orderViewHolder.itemView;
            TextView textView21 = (TextView)view36.findViewById(ResourceIds.txtName);
            textView21.setText(order.getName());
            View view37 = orderViewHolder.itemView;
            TextView textView22 = (TextView)view37.findViewById(ResourceIds.txtMobileNumber);
            textView22.setText(order.getNumber());
            View view38 = orderViewHolder.itemView;
            TextView textView23 = (TextView)view38.findViewById(ResourceIds.txtOrderId);
            textView23.setText("#" + order.getToken());
            View view39 = orderViewHolder.itemView;
            TextView textView24 = (TextView)view39.findViewById(ResourceIds.txtAmount);
            // The stored price is shown as given, with no product sum or discount applied.
            textView24.setText("\u20b9" + order.getPrice());
            View view40 = orderViewHolder.itemView;
            TextView textView25 = (TextView)view40.findViewById(ResourceIds.txtTime);
            textView25.setText(DateFormatter.formatDateTime(DateFormatter.parseDateTime(order.getDatetime())));
            View view41 = orderViewHolder.itemView;
            TextView textView26 = (TextView)view41.findViewById(ResourceIds.txtPaymentStatus);
            textView26.setText(order.getPaymentMode().equals("P") ? "Paid" : "Not Paid");
            View view42 = orderViewHolder.itemView;
            ImageView imageView2 = (ImageView)view42.findViewById(ResourceIds.imgPostN);
            // The snapshot path is appended to the same fixed base path used for product images.
            ImageLoader.load(imageView2, "https://s3.amazonaws.com/media.example/files" + order.getSnapshot());
            // This plays the same role as the do-nothing listener in the product branch: image
            // taps are consumed and do not reach the row listener.
            View view43 = orderViewHolder.itemView;
            ((ImageView)view43.findViewById(ResourceIds.imgPostN)).setOnClickListener(EmptyClickListener.INSTANCE);
            // The same precedence applies as above, so the status checks that follow can overwrite
            // the delivered badge.
            if (order.isDelivered()) {
                View view44 = orderViewHolder.itemView;
                TextView textView27 = (TextView)view44.findViewById(ResourceIds.txtStatusN);
                textView27.setText("Order Delivered");
                View view45 = orderViewHolder.itemView;
                TextView textView28 = (TextView)view45.findViewById(ResourceIds.txtStatusN);
                View view46 = orderViewHolder.itemView;
                textView28.setTextColor(ContextCompat.getColor(view46.getContext(), R.color.colorWhite));
                View view47 = orderViewHolder.itemView;
                TextView textView29 = (TextView)view47.findViewById(ResourceIds.txtStatusN);
                View view48 = orderViewHolder.itemView;
                textView29.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view48.getContext(), R.color.green)));
            }
            // Uses the same status mapping as the product branch: N is placed on ash, A is
            // accepted on green, D is declined on red, and C is delivered on green.
            if (order.getStatus().equals("N")) {
                View view49 = orderViewHolder.itemView;
                TextView textView30 = (TextView)view49.findViewById(ResourceIds.txtStatusN);
                textView30.setText("Order Placed");
                View view50 = orderViewHolder.itemView;
                TextView textView31 = (TextView)view50.findViewById(ResourceIds.txtStatusN);
                View view51 = orderViewHolder.itemView;
                textView31.setTextColor(ContextCompat.getColor(view51.getContext(), R.color.green));
                View view52 = orderViewHolder.itemView;
                TextView textView32 = (TextView)view52.findViewById(ResourceIds.txtStatusN);
                View view53 = orderViewHolder.itemView;
                textView32.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view53.getContext(), R.color.colorAsh)));
            } else if (order.getStatus().equals("A")) {
                View view54 = orderViewHolder.itemView;
                TextView textView33 = (TextView)view54.findViewById(ResourceIds.txtStatusN);
                textView33.setText("Order Accepted");
                View view65 = orderViewHolder.itemView;
                TextView textView42 = (TextView)view65.findViewById(ResourceIds.txtStatusN);
                View view66 = orderViewHolder.itemView;
                textView42.setTextColor(ContextCompat.getColor(view66.getContext(), R.color.colorWhite));
                View view67 = orderViewHolder.itemView;
                TextView textView43 = (TextView)view67.findViewById(ResourceIds.txtStatusN);
                View view68 = orderViewHolder.itemView;
                textView43.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view68.getContext(), R.color.green)));
            } else if (order.getStatus().equals("D")) {
                View view55 = orderViewHolder.itemView;
                TextView textView34 = (TextView)view55.findViewById(ResourceIds.txtStatusN);
                textView34.setText("Order Declined");
                View view56 = orderViewHolder.itemView;
                TextView textView35 = (TextView)view56.findViewById(ResourceIds.txtStatusN);
                View view57 = orderViewHolder.itemView;
                textView35.setTextColor(ContextCompat.getColor(view57.getContext(), R.color.colorWhite));
                View view58 = orderViewHolder.itemView;
                TextView textView36 = (TextView)view58.findViewById(ResourceIds.txtStatusN);
                View view59 = orderViewHolder.itemView;
                textView36.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view59.getContext(), R.color.red)));
            } else if (order.getStatus().equals("C")) {
                View view60 = orderViewHolder.itemView;
                TextView textView37 = (TextView)view60.findViewById(ResourceIds.txtStatusN);
                textView37.setText("Order Delivered");
                View view61 = orderViewHolder.itemView;
                TextView textView38 = (TextView)view61.findViewById(ResourceIds.txtStatusN);
                View view62 = orderViewHolder.itemView;
                textView38.setTextColor(ContextCompat.getColor(view62.getContext(), R.color.colorWhite));
                View view63 = orderViewHolder.itemView;
                TextView textView39 = (TextView)view63.findViewById(ResourceIds.txtStatusN);
                View view64 = orderViewHolder.itemView;
                textView39.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view64.getContext(), R.color.green)));
            }
        }
    }



    /**
     * The shared diffCallback lets PagedListAdapter diff each submitted PagedList against the
     * current one; the listener and the flag are kept for later binds.
     */
    public OrderAdapter(final OrderActionListener orderClickListener, final boolean useExclusivePrice) {
        super(diffCallback);
        this.orderClickListener = orderClickListener;
        this.useExclusivePrice = useExclusivePrice;
    }


    @Override
    public int getItemViewType(final int position) {
        Order it = getItem(position);
        if (it != null) {
            // 1: order made of products, 0: order without products
            if (it.getProducts().size() > 0) {
                return 1;
            }
            return 0;
        }

        // Placeholders fall back to RecyclerView.Adapter's default of 0, the same type used for
        // orders without products.
        return super.getItemViewType(position);
    }

    /**
     * Maps the type from getItemViewType to a holder. Type 1 inflates
     * layout_recyclerview_order_new into a NewOrderViewHolder, type 0 inflates that same layout
     * into an OrderViewHolder, and any other value inflates layout_recyclerview_order into an
     * OrderViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if(viewType != 0)
        {
            if(viewType == 1){
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself; the parent is passed so layout params are taken from it.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_order_new, parent, false);
                return new NewOrderViewHolder(itemView);
            }
            else{
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_order, parent, false);
                return new OrderViewHolder(itemView);
            }
        }
        else
        {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_order_new, parent, false);
            return new OrderViewHolder(itemView);
        }


    }

    /**
     * Holds no view references; its class only has to match the cast in the no-products branch of
     * onBindViewHolder.
     */
    public static final class OrderViewHolder extends RecyclerView.ViewHolder {
        public OrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds no view references; the product branch of onBindViewHolder casts to it.
     */
    public static final class NewOrderViewHolder extends RecyclerView.ViewHolder {
        public NewOrderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
