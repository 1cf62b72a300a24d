/*
 * Gson reads and writes Date fields as one JSON number. For example, new Date(1000) becomes 1000
 * and reads back as the same instant, and JSON null maps to null both ways.
 */
package gsonadapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Date

/** Stores a [Date] as its epoch milliseconds, whatever the device locale. */
class DateTypeAdapter : TypeAdapter<Date?>() {

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue() else out.value(value.time)
    }

    override fun read(reader: JsonReader): Date? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return Date(reader.nextLong())
    }
}
