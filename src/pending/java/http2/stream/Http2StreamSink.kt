/*
 * An okio Sink that buffers outgoing bytes for one HTTP/2 stream and sends them as DATA frames
 * within the stream's flow-control window. write sends nothing until 16384 bytes are buffered.
 * flush drains whatever is left. close sends the final bytes with the end-of-stream flag, or sends
 * an empty finishing frame. The window checks happen under the stream's lock, while the actual
 * connection write happens outside it.
 */
package http2.stream

import C5.Buffer
import C5.Timeout
import java.io.IOException
import okio.Sink

class Http2StreamSink(
    val stream: Http2Stream,
    val finished: Boolean,
) : Sink {
    val sendBuffer = Buffer()
    var closed = false

    @Throws(IOException::class)
    fun emitFrame(outFinishedOnLast: Boolean) {
        val toWrite: Long
        val outFinished: Boolean
        synchronized(stream) {
            stream.writeTimeout.enter()
            try {
                // The wait also ends if the sink is finished or closed, or if the stream has an
                // error.
                while (stream.writeBytesTotal >= stream.writeBytesMaximum &&
                    !finished && !closed && stream.errorCode == null) {
                    // Wait until we receive a WINDOW_UPDATE for this stream.
                    stream.waitForIo()
                }
            } finally {
                stream.writeTimeout.exit()
            }

            stream.checkOutNotClosed() // Kick out if the stream was reset or closed while waiting.
            // Sends no more than the window allows. For example, with a maximum of 65535, 60000
            // bytes already written and 16384 bytes buffered, toWrite is 5535.
            toWrite = minOf(stream.writeBytesMaximum - stream.writeBytesTotal, sendBuffer.size)
            stream.writeBytesTotal += toWrite
            // The end-of-stream flag is set only when this frame empties the buffer.
            outFinished = outFinishedOnLast && toWrite == sendBuffer.size
        }

        stream.writeTimeout.enter()
        try {
            stream.connection.writeData(stream.id, outFinished, sendBuffer, toWrite)
        } finally {
            stream.writeTimeout.exit()
        }
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        sendBuffer.write(source, byteCount)
        // Each pass sends one frame, which can be smaller than 16384 bytes when the window is
        // tight.
        while (sendBuffer.size >= EMIT_BUFFER_SIZE) {
            emitFrame(false)
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        synchronized(stream) {
            stream.checkOutNotClosed()
        }
        while (sendBuffer.size > 0L) {
            emitFrame(false)
            stream.connection.flush()
        }
    }

    override fun timeout(): Timeout = stream.writeTimeout

    @Throws(IOException::class)
    override fun close() {
        val outFinished: Boolean
        synchronized(stream) {
            if (closed) return
            // A stream in error gets no empty finishing frame.
            outFinished = stream.errorCode == null
        }

        if (!stream.sink.finished) {
            // Send the remaining bytes with the outFinished flag, or an empty finishing frame.
            if (sendBuffer.size > 0L) {
                while (sendBuffer.size > 0L) {
                    emitFrame(true)
                }
            } else if (outFinished) {
                stream.connection.writeData(stream.id, true, null, 0L)
            }
        }

        synchronized(stream) {
            closed = true
        }
        stream.connection.flush()
        stream.cleanUp()
    }

    companion object {
        /**
         * Emit a data frame after this many bytes of data have been written.
         */
        private const val EMIT_BUFFER_SIZE = 16384L
    }
}
