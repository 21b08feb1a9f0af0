/*
 * Converts between a JSON array string and a List<Attachments> with Moshi: parseAttachments reads
 * the string and formatAttachments writes the list back. Each call builds its own Moshi instance
 * and list adapter, so nothing is kept between calls.
 */
package app.data.converter;

import com.syrano.data.model.Attachments;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public final class AttachmentsConverter {
        public final List<Attachments> parseAttachments(String value) {
            Moshi moshi = new Moshi.Builder().build();
            // The parameterized type makes the adapter read and write a JSON array whose elements
            // map to Attachments objects.
            ParameterizedType newParameterizedType = Types.newParameterizedType(List.class, Attachments.class);
            JsonAdapter adapter = moshi.adapter(newParameterizedType);
            try {
                // The adapter is raw, so its result is cast unchecked to the list type.
                return (List) adapter.fromJson(value);
            } catch (IOException e) {
                // Malformed JSON is passed on unchecked.
                throw new UncheckedIOException(e);
            }
        }

        public final String formatAttachments(List<Attachments> value) {
            Moshi moshi = new Moshi.Builder().build();
            ParameterizedType newParameterizedType = Types.newParameterizedType(List.class, Attachments.class);
            JsonAdapter adapter = moshi.adapter(newParameterizedType);
            String json = adapter.toJson(value);
            return json;
        }
    }
