package app.data.dao;

import android.database.Cursor;

import com.syrano.data.model.Order;
import com.syrano.data.model.order.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each row to an Order, decoding the two product lists through the database's converter.
 */
public class OrderCursorMapper extends t.z.z.a<Order> {
    public final OrderDataSourceFactory factory;

    public OrderCursorMapper(OrderDataSourceFactory factory, t.z.k database, t.z.s_2 query,
            boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.factory = factory;
    }

    @Override
    public List<Order> h(Cursor cursor) {
        // Column names must match the query's result names exactly; indexes are fetched once
        // before the loop.
        int orderIdIndex = s.a.b.b.g.i.P(cursor, "orderId");
        int postIdIndex = s.a.b.b.g.i.P(cursor, "postId");
        int snapshotIndex = s.a.b.b.g.i.P(cursor, "snapshot");
        int nameIndex = s.a.b.b.g.i.P(cursor, "name");
        int numberIndex = s.a.b.b.g.i.P(cursor, "number");
        int addressIndex = s.a.b.b.g.i.P(cursor, "address");
        int detailsIndex = s.a.b.b.g.i.P(cursor, "details");
        int isDeliveredIndex = s.a.b.b.g.i.P(cursor, "isDelivered");
        int paymentModeIndex = s.a.b.b.g.i.P(cursor, "paymentMode");
        int transactionStatusIndex = s.a.b.b.g.i.P(cursor, "transactionStatus");
        int transactionIdIndex = s.a.b.b.g.i.P(cursor, "transactionId");
        int deliveryTypeIndex = s.a.b.b.g.i.P(cursor, "deliveryType");
        int datetimeIndex = s.a.b.b.g.i.P(cursor, "datetime");
        int productsIndex = s.a.b.b.g.i.P(cursor, "products");
        int statusIndex = s.a.b.b.g.i.P(cursor, "status");
        int priceIndex = s.a.b.b.g.i.P(cursor, "price");
        int descriptionIndex = s.a.b.b.g.i.P(cursor, "description");
        int tokenIndex = s.a.b.b.g.i.P(cursor, "token");
        int deliveryDateIndex = s.a.b.b.g.i.P(cursor, "deliveryDate");
        int deliveryTimeIndex = s.a.b.b.g.i.P(cursor, "deliveryTime");
        int discountedPriceIndex = s.a.b.b.g.i.P(cursor, "discountedPrice");
        int discountedPercentageIndex = s.a.b.b.g.i.P(cursor, "discountedPercentage");
        int giftedProductsIndex = s.a.b.b.g.i.P(cursor, "giftedProducts");
        // Sized from getCount(); an empty cursor returns an empty list.
        ArrayList<Order> orders = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            String orderId = cursor.getString(orderIdIndex);
            String postId = cursor.getString(postIdIndex);
            String snapshot = cursor.getString(snapshotIndex);
            String name = cursor.getString(nameIndex);
            String number = cursor.getString(numberIndex);
            String address = cursor.getString(addressIndex);
            String details = cursor.getString(detailsIndex);
            // Stored as an integer: any non-zero value reads as true, 0 as false.
            boolean isDelivered = cursor.getInt(isDeliveredIndex) != 0;
            String paymentMode = cursor.getString(paymentModeIndex);
            String transactionStatus = cursor.getString(transactionStatusIndex);
            String transactionId = cursor.getString(transactionIdIndex);
            String deliveryType = cursor.getString(deliveryTypeIndex);
            String datetime = cursor.getString(datetimeIndex);
            String productsJson = cursor.getString(productsIndex);
            // products and giftedProducts are both stored as text and go through the same
            // converter.
            List<Product> products = this.factory.database.converter.convert(productsJson);
            String status = cursor.getString(statusIndex);
            String price = cursor.getString(priceIndex);
            String description = cursor.getString(descriptionIndex);
            String token = cursor.getString(tokenIndex);
            String deliveryDate = cursor.getString(deliveryDateIndex);
            String deliveryTime = cursor.getString(deliveryTimeIndex);
            String discountedPrice = cursor.getString(discountedPriceIndex);
            String discountedPercentage = cursor.getString(discountedPercentageIndex);
            String giftedProductsJson = cursor.getString(giftedProductsIndex);
            List<Product> giftedProducts = this.factory.database.converter.convert(giftedProductsJson);
            // Arguments follow Order's constructor order, which matches the lookups above; adding
            // a column means updating both places.
            orders.add(new Order(orderId, postId, snapshot, name, number, address, details, isDelivered, paymentMode,
                    transactionStatus, transactionId, deliveryType, datetime, products, status, price, description,
                    token, deliveryDate, deliveryTime, discountedPrice, discountedPercentage, giftedProducts));
        }
        return orders;
    }
}
