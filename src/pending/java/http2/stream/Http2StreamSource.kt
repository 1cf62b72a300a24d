package http2.stream

import C5.Buffer
import C5.Timeout
import java.io.IOException
import n5.StreamHeaders
import okhttp3.internal.http2.StreamResetException
import okio.Source

class Http2StreamSource(
    val stream: Http2Stream,
    val maxByteCount: Long,
    var keepOpen: Boolean,
) : Source {
    val receiveBuffer = Buffer()
    val readBuffer = Buffer()
    var finished = false
    var headers: StreamHeaders? = null

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        var errorExceptionToDeliver: IOException?

        while (true) {
            synchronized(stream) {
                // The read timeout covers only the time spent inside the lock, including
                // waitForIo.
                stream.readTimeout.enter()
                try {
                    // With keepOpen set, the stream error is not thrown; reads return -1 once
                    // buffered bytes run out.
                    if (stream.errorCode != null && !keepOpen) {
                        errorExceptionToDeliver = stream.errorException
                        if (errorExceptionToDeliver == null) {
                            errorExceptionToDeliver = StreamResetException(checkNotNull(stream.errorCode))
                        }
                    } else {
                        errorExceptionToDeliver = null
                    }

                    // Reads after close fail even if bytes are still buffered.
                    if (finished) throw IOException("stream closed")

                    if (readBuffer.size > 0L) {
                        // There are buffered bytes we can return to the caller.
                        val bytesRead = readBuffer.read(sink, minOf(byteCount, readBuffer.size))
                        stream.readBytesTotal += bytesRead

                        val unacknowledgedBytesRead = stream.readBytesTotal - stream.readBytesAcknowledged
                        // A WINDOW_UPDATE goes out once half the initial window has been read but
                        // not acknowledged. For example, with a window of 65535 that happens at
                        // 32767 bytes.
                        if (errorExceptionToDeliver == null &&
                            unacknowledgedBytesRead >= stream.connection.okHttpSettings.initialWindowSize / 2) {
                            // Flow control: notify the peer that we're ready for more data! Only send a
                            // WINDOW_UPDATE if the stream isn't in error.
                            stream.connection.windowUpdate(stream.id, unacknowledgedBytesRead)
                            // Everything read so far now counts as acknowledged.
                            stream.readBytesAcknowledged = stream.readBytesTotal
                        }
                        return bytesRead
                    } else if (keepOpen) {
                        return -1L
                    } else if (errorExceptionToDeliver == null) {
                        // There are no bytes to return and this stream hasn't finished. Wait!
                        stream.waitForIo()
                        // Loop around and try again.
                    } else {
                        // There are no bytes to return and this stream has an exception. Deliver it.
                        throw errorExceptionToDeliver!!
                    }
                } finally {
                    stream.readTimeout.exit()
                }
            }
        }
    }

    override fun timeout(): Timeout = stream.readTimeout

    @Throws(IOException::class)
    override fun close() {
        val bytesDiscarded: Long
        synchronized(stream) {
            finished = true
            bytesDiscarded = readBuffer.size
            readBuffer.clear()
            (stream as Object).notifyAll()
        }
        // Bytes dropped unread are passed to connection-level flow control, not to this stream's
        // counters.
        if (bytesDiscarded > 0L) {
            stream.connection.updateConnectionFlowControl(bytesDiscarded)
        }
        stream.cleanUp()
    }
}
