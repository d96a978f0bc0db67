package app.sql.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.s_2;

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
        public <T> TypeAdapter<T> create(Gson gson, v7.a_2<T> typeToken) {
            return typeToken.c() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    };
    
    /**
     * "hh" is a 12-hour field paired with the "a" marker, so midnight prints as 12 with the AM
     * marker. The marker text follows the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");
    
    @Override
    public Time read(w7.a_2 in) throws IOException {
        if (in.A0() == w7.b_2.NULL) {
            in.w0();
            return null;
        }
        String s = in.y0();
        try {
            synchronized (this) {
                Date date = format.parse(s);
                // Only the time of day is parsed, so the millis fall on the format's base day
                // rather than on today.
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new s_2("Failed parsing '" + s + "' as SQL Time; at path " + in.R(), e);
        }
    }
    
    @Override
    public void write(w7.c_2 out, Time value) throws IOException {
        if (value == null) {
            out.V();
            return;
        }
        String timeString;
        // Takes the same lock as read because the format is shared.
        synchronized (this) {
            timeString = format.format(value);
        }
        out.D0(timeString);
    }

    private SqlTimeAdapter() {}
}
