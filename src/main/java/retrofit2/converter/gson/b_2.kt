/*
 * Turns a value into a JSON request body. The Gson type adapter writes into an Okio buffer through
 * a UTF-8 writer, then the buffered bytes are wrapped with the shared JSON media type.
 */
package retrofit2.converter.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonWriter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.ByteString
import retrofit2.Converter
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

class b_2<T>(@JvmField val a: Gson, @JvmField val b: TypeAdapter<T>) :
    Converter<T, RequestBody> {
    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        val jsonWriter: JsonWriter = a.newJsonWriter(writer)
        b.write(jsonWriter, value)
        // Closing flushes the OutputStreamWriter, so the buffer holds every encoded byte before it
        // is read.
        jsonWriter.close()
        // Reading buffer.size bytes drains the whole buffer into one immutable ByteString.
        val content: ByteString = buffer.readByteString(buffer.size)
        return content.toRequestBody(c)
    }

    companion object {
        @JvmField
        val c: MediaType = "application/json; charset=UTF-8".toMediaType()
    }
}
