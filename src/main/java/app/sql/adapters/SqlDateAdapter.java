/*
 * Converts java.sql.Date to and from JSON strings for Gson. FACTORY creates an adapter only when
 * the requested raw type is exactly java.sql.Date. For any other type it returns null, so Gson
 * keeps looking. Reads and writes share one SimpleDateFormat, which is not thread-safe, so every
 * use is synchronized on the adapter.
 */
package app.sql.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class SqlDateAdapter extends TypeAdapter<Date> {
    
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            return typeToken.getRawType() == java.sql.Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    };
    
    /**
     * The pattern is a month abbreviation, the day without padding, a comma and a four-digit year.
     * SimpleDateFormat uses the default locale and time zone, so the month text and the parsed
     * instant depend on those settings.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");
    
    @Override
    public Date read(com.google.gson.stream.JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Any non-null token is read with nextString, so a JSON number is taken as its text and
        // must then match the pattern.
        String s = in.nextString();
        try {
            synchronized (this) {
                return new Date(format.parse(s).getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPreviousPath(), e);
        }
    }
    
    @Override
    public void write(com.google.gson.stream.JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String dateString;
        synchronized (this) {
            dateString = format.format(value);
        }
        out.value(dateString);
    }

    private SqlDateAdapter() {}
}
