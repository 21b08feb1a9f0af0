package app.data.converter;

import com.syrano.data.model.Attachments;

import d.k.c.b0.p_2;
import d.o.a.JsonAdapter;
import d.o.a.Moshi;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Moshi JSON conversion for lists of Attachments. Each call builds a fresh Moshi and adapter, so
 * no state is shared between calls.
 */
public final class AttachmentsConverter {
        public final List<Attachments> parseAttachments(String value) {
            Moshi moshi = new Moshi(new Moshi.Builder());
            // Parse and format must use this same List-of-Attachments type so formatted output
            // reads back.
            ParameterizedType newParameterizedType = p_2.F3(List.class, Attachments.class);
            JsonAdapter adapter = moshi.adapter(newParameterizedType);
            return (List) adapter.fromJson(value);
        }

        public final String formatAttachments(List<Attachments> value) {
            Moshi moshi = new Moshi(new Moshi.Builder());
            ParameterizedType newParameterizedType = p_2.F3(List.class, Attachments.class);
            JsonAdapter adapter = moshi.adapter(newParameterizedType);
            String json = adapter.toJson(value);
            return json;
        }
    }
