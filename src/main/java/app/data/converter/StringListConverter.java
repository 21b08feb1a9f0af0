package app.data.converter;

import java.util.ArrayList;
import java.util.List;

import p.d0.i;

public final class StringListConverter {
    /**
     * Null, empty or literal [] input yields a new empty list, never null.
     */
    public final List<String> parseStrings(String value) {
        return value != null && value.length() > 0 && !value.equals("[]") ?
                i.B(value, new String[]{","}, false, 0, 6) :
                new ArrayList();
    }

    /**
     * A null or empty list gives an empty string.
     */
    public final String joinStrings(List<String> value) {
        return (value == null || value.isEmpty() || value.equals("null") || value.equals("[]")) ?
                "" :
                a0.c.g.b.h(value, ",");
    }

}
