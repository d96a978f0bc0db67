/*
 * Serializes java.sql.Timestamp by delegating to whatever adapter the Gson instance has for
 * java.util.Date. FACTORY fetches that adapter when it creates this one, so date settings
 * configured on that Gson also apply to timestamps.
 */
package app.sql.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
    
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Timestamp.class) {
                TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(Date.class);
                return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
            }
            return null;
        }
    };
    
    private final TypeAdapter<Date> dateAdapter;
    
    private SqlTimestampAdapter(TypeAdapter<Date> dateTypeAdapter) {
        this.dateAdapter = dateTypeAdapter;
    }
    
    @Override
    public Timestamp read(com.google.gson.stream.JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);
        // The result keeps the millisecond value of the parsed Date. A null from the delegate,
        // such as for a JSON null, stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }
    
    @Override
    public void write(com.google.gson.stream.JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends Date, so the value is passed to the delegate unchanged.
        dateAdapter.write(out, value);
    }
}
