/*
 * Converts between a JSON array string and a List<Product> with Moshi, the same way in both
 * directions. Each call builds a Moshi instance with ImgVarAdapter registered, creates a
 * List<Product> adapter from it and runs it, so nothing is cached or shared between calls.
 */
package app.data.converter;

import com.syrano.data.model.order.ImgVarAdapter;
import com.syrano.data.model.order.Product;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public final class ProductsConverter {
        public final List<Product> parseProducts(String value) {
            Moshi.Builder builder= new Moshi.Builder();
            // Added before build(), since a built Moshi instance takes no further adapters;
            // formatProducts registers the same adapter, so both directions follow the same rules.
            builder.add(new ImgVarAdapter());
            Moshi moshi=builder.build();
            ParameterizedType newParameterizedType = Types.newParameterizedType(List.class, Product.class);
            JsonAdapter adapter = moshi.adapter(newParameterizedType);
            try {
                return (List) adapter.fromJson(value);
            } catch (IOException e) {
                // Malformed JSON is passed on unchecked.
                throw new UncheckedIOException(e);
            }
        }

        public final String formatProducts(List<Product> value) {
            Moshi.Builder builder= new Moshi.Builder();
            builder.add(new ImgVarAdapter());
            Moshi moshi=builder.build();
            ParameterizedType newParameterizedType = Types.newParameterizedType(List.class, Product.class);
            JsonAdapter adapter = moshi.adapter(newParameterizedType);
            String json = adapter.toJson(value);
            return json;
        }
    }
