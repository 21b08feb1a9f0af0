/*
 * Turns each page of rows from the orders query into Order objects for Room's limit/offset paging.
 * OrderDataSourceFactory creates one mapper per data source and passes itself in, so the mapper
 * can reach the DAO's converter and parse the two JSON product columns. The base class runs the
 * query one page at a time and hands each page's cursor to convertRows. Every column is looked up
 * by name rather than position, so the query only has to supply each column under these exact
 * names, in any order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import com.syrano.data.model.Order;
import com.syrano.data.model.order.Product;

import java.util.ArrayList;
import java.util.List;

public class OrderCursorMapper extends LimitOffsetDataSource<Order> {
    /**
     * Kept so convertRows can reach factory.database.converter. It is set once in the constructor
     * and used for every page this source loads.
     */
    public final OrderDataSourceFactory factory;

    public OrderCursorMapper(OrderDataSourceFactory factory, RoomDatabase database, RoomSQLiteQuery query,
            boolean inTransaction, String... tables) {
        // tables lists the tables whose changes invalidate this source; the factory passes only
        // "orders".
        super(database, query, inTransaction, tables);
        this.factory = factory;
    }

    @Override
    public List<Order> convertRows(Cursor cursor) {
        // Each lookup throws IllegalArgumentException when the cursor lacks that column. A renamed
        // or dropped column therefore fails on the first page instead of producing half-filled
        // orders.
        int orderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
        int postIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "postId");
        int snapshotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "snapshot");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
        int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
        int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
        int isDeliveredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDelivered");
        int paymentModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paymentMode");
        int transactionStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transactionStatus");
        int transactionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "transactionId");
        int deliveryTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deliveryType");
        int datetimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
        int productsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "products");
        int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
        int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
        int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
        int deliveryDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deliveryDate");
        int deliveryTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deliveryTime");
        int discountedPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountedPrice");
        int discountedPercentageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountedPercentage");
        int giftedProductsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "giftedProducts");
        // Sized to the page's row count so the list does not have to grow while it fills.
        ArrayList<Order> orders = new ArrayList<>(cursor.getCount());
        // moveToNext() is called before the first read, so the loop expects the cursor to start
        // before its first row.
        while (cursor.moveToNext()) {
            String orderId = cursor.getString(orderIdIndex);
            String postId = cursor.getString(postIdIndex);
            String snapshot = cursor.getString(snapshotIndex);
            String name = cursor.getString(nameIndex);
            String number = cursor.getString(numberIndex);
            String address = cursor.getString(addressIndex);
            String details = cursor.getString(detailsIndex);
            // Stored as an integer, and any non-zero value reads as delivered: 1 gives true and 0
            // gives false.
            boolean isDelivered = cursor.getInt(isDeliveredIndex) != 0;
            String paymentMode = cursor.getString(paymentModeIndex);
            String transactionStatus = cursor.getString(transactionStatusIndex);
            String transactionId = cursor.getString(transactionIdIndex);
            String deliveryType = cursor.getString(deliveryTypeIndex);
            String datetime = cursor.getString(datetimeIndex);
            String productsJson = cursor.getString(productsIndex);
            // The products column holds JSON text that the DAO's converter turns into a list;
            // giftedProducts goes through the same converter below.
            List<Product> products = this.factory.database.converter.parseProducts(productsJson);
            String status = cursor.getString(statusIndex);
            String price = cursor.getString(priceIndex);
            String description = cursor.getString(descriptionIndex);
            String token = cursor.getString(tokenIndex);
            String deliveryDate = cursor.getString(deliveryDateIndex);
            String deliveryTime = cursor.getString(deliveryTimeIndex);
            String discountedPrice = cursor.getString(discountedPriceIndex);
            String discountedPercentage = cursor.getString(discountedPercentageIndex);
            String giftedProductsJson = cursor.getString(giftedProductsIndex);
            List<Product> giftedProducts = this.factory.database.converter.parseProducts(giftedProductsJson);
            // The arguments must follow the Order constructor's order. Every column except the two
            // product lists passes through exactly as read.
            orders.add(new Order(orderId, postId, snapshot, name, number, address, details, isDelivered, paymentMode,
                    transactionStatus, transactionId, deliveryType, datetime, products, status, price, description,
                    token, deliveryDate, deliveryTime, discountedPrice, discountedPercentage, giftedProducts));
        }
        return orders;
    }
}
