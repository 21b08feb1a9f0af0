/*
 * Splits a comma-separated string into a list of strings and joins a list back, with null or empty
 * input giving an empty list or an empty string.
 */
package app.data.converter;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class StringListConverter {
    public final List<String> parseStrings(String value) {
        // No trimming is done: "a, b" gives "a" and " b", while "" and "[]" give an empty list.
        return value != null && value.length() > 0 && !value.equals("[]") ?
                StringsKt.split(value, new String[]{","}, false, 0) :
                new ArrayList();
    }

    public final String joinStrings(List<String> value) {
        return (value == null || value.isEmpty() || value.equals("null") || value.equals("[]")) ?
                "" :
                String.join(",", value);
    }

}
