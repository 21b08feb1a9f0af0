package app.data.converter;

import com.syrano.data.model.order.ImgVarAdapter;
import com.syrano.data.model.order.Product;

import d.k.c.b0.p_2;
import d.o.a.JsonAdapter;
import d.o.a.Moshi;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Both directions register ImgVarAdapter before creating Moshi. Keep the two builders identical so
 * formatted output reads back the same way.
 */
public final class ProductsConverter {
        public final List<Product> parseProducts(String value) {
            Moshi.Builder builder= new Moshi.Builder();
            builder.add(new ImgVarAdapter());
            Moshi moshi=new Moshi(builder);
            // The element type is Product. The list type must match the one used in
            // formatProducts.
            ParameterizedType newParameterizedType = p_2.F3(List.class, Product.class);
            JsonAdapter adapter = moshi.adapter(newParameterizedType);
            return (List) adapter.fromJson(value);
        }

        public final String formatProducts(List<Product> value) {
            Moshi.Builder builder= new Moshi.Builder();
            builder.add(new ImgVarAdapter());
            Moshi moshi=new Moshi(builder);
            ParameterizedType newParameterizedType = p_2.F3(List.class, Product.class);
            JsonAdapter adapter = moshi.adapter(newParameterizedType);
            String json = adapter.toJson(value);
            return json;
        }
    }
