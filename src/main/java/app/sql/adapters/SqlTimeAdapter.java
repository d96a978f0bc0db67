/*
 * Converts java.sql.Time to and from JSON strings for Gson using a 12-hour clock pattern. FACTORY
 * matches only the exact raw type Time and otherwise returns null. Parse and format run inside
 * synchronized blocks because the shared SimpleDateFormat is not thread-safe. A JSON null reads as
 * null, and a null value is written as JSON null.
 */
package app.sql.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class SqlTimeAdapter extends TypeAdapter<Time> {
    
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    };
    
    /**
     * The pattern is hours 01 to 12, minutes, seconds and an AM/PM marker. For example, 03:15:00
     * PM parses to 15:15:00. The default locale decides the marker text.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");
    
    @Override
    public Time read(com.google.gson.stream.JsonReader in) throws IOException {
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString();
        try {
            synchronized (this) {
                // The pattern sets only time fields, so the date part of the result comes from
                // SimpleDateFormat's defaults in the default zone. Time keeps the resulting
                // milliseconds unchanged.
                Date date = format.parse(s);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPreviousPath(), e);
        }
    }
    
    @Override
    public void write(com.google.gson.stream.JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String timeString;
        synchronized (this) {
            timeString = format.format(value);
        }
        out.value(timeString);
    }

    private SqlTimeAdapter() {}
}
