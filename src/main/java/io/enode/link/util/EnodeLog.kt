package io.enode.link.util

import android.os.Handler
import android.os.HandlerThread
import io.enode.link.model.LogRequest
import java.io.DataOutputStream
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentLinkedQueue
import javax.net.ssl.HttpsURLConnection
import kotlinx.serialization.json.Json

/**
 * A log manager for Enode logs. This will queue up logs and flush them after
 * a set amount of time. Logs are buffered and transmitted asynchronously.
 */
internal object EnodeLog {

    private const val LOG_PREFIX = "[EnodeLog]"

    private var baseUrl: String? = null
    private var linkState: String? = null

    /**
     * This handler runs on its own dedicated thread that is designed only for
     * this log manager. It pushes the logs in the queue out to the Enode API
     * using the baseUrl provided.
     */
    private val handler: Handler by lazy {
        val thread = HandlerThread("${javaClass.name}_Thread").apply {
            start()
        }
        Handler(thread.looper)
    }

    /**
     * A pending queue of log statements pending transmission to the Enode API.
     * This list should be sufficiently thread safe as it enforces the need to
     * interface via [ConcurrentLinkedQueue].
     */
    private val queue = ConcurrentLinkedQueue<LogRequest.LogMessage>()

    /**
     * Initialize the logger with the base Enode API URL and link state.
     */
    fun initialize(
        baseUrl: String,
        state: String
    ) {
        this.baseUrl = baseUrl
        this.linkState = state
    }

    fun i(message: String) {
        queue.add(LogRequest.LogMessage(message, LogRequest.LogMessage.Level.INFO, System.currentTimeMillis()))
        debouncedFlush()
    }

    fun e(message: String, throwable: Throwable? = null) {
        queue.add(
            LogRequest.LogMessage(
                message,
                LogRequest.LogMessage.Level.ERROR,
                System.currentTimeMillis(),
                throwable?.stackTraceToString()
            )
        )
        debouncedFlush()
    }

    /**
     * Flush the logs in this manager to the Enode API with the provided
     * [baseUrl]. If no [baseUrl] is provided then this flush operation will
     * no-op. Log data will only be shipped if there are one or more logs in
     * the queue. If there are no logs to produce then the log manager will be
     * no-op.
     */
    private fun flush() {
        // An empty queue sends no request, so no empty batch is ever posted.
        if (queue.isEmpty()) {
            return
        }
        // Holding the queue lock lets only one flush build and ship a batch at a time.
        synchronized(queue) {
            // The shipped logs only leave the queue once the API has accepted them.
            // If transmission fails, an error message is appended to the pending
            // queue and the logs are shipped again on the next flush.
            handler.removeCallbacksAndMessages(null)

            val request = LogRequest("1.0.4", queue.toList())
            val json = Json.encodeToString(LogRequest.serializer(), request)
            val data = json.toByteArray(StandardCharsets.UTF_8)
            // With no baseUrl nothing is sent, and the queue is kept for a later flush.
            baseUrl?.let { baseUrl ->
                try {
                    val connection = (URL("${baseUrl}/link/logs")
                            .openConnection() as HttpsURLConnection).apply {
                        requestMethod = "POST"
                        connectTimeout = 10000
                        setRequestProperty("charset", "utf-8")
                        setRequestProperty("Content-Length", data.size.toString())
                        setRequestProperty("Content-Type", "application/json")
                        linkState?.let {
                            // The link state is sent unchanged as the Basic credential.
                            setRequestProperty("Authorization", "Basic $linkState")
                        }
                        // The body must be exactly data.size bytes, matching Content-Length.
                        setFixedLengthStreamingMode(data.size)
                        doOutput = true
                    }
                    // Make the request to ship the data
                    with(DataOutputStream(connection.outputStream)) {
                        write(data)
                        flush()
                    }
                    // Ensure the push was successful
                    if (connection.responseCode == 204) {
                        repeat(request.messages.size) { queue.poll() }
                    } else if (connection.responseCode != 401) {
                        // On 401 the logs stay queued, but no error is added and no retry is
                        // scheduled; they ship with the next logged message.
                        e(
                            "$LOG_PREFIX Unable to flush logs, re-queueing",
                            Exception("Enode API rejected logs shipment with ${connection.responseCode} (${connection.responseMessage})")
                        )
                    }
                    // Close connection
                    connection.disconnect()
                } catch (ex: Exception) {
                    // The failed batch stays queued, and this error entry ships with it next time.
                    e("$LOG_PREFIX Log shipment connection failed", ex)
                }
            }
        }
    }

    /**
     * Debounced [flush] log shipment to the Enode API. This will wait until
     * no new logs are posted after 5 seconds before transmission is
     * triggered.
     */
    private fun debouncedFlush() {
        // Locking keeps remove-then-post atomic, so concurrent callers leave exactly one pending
        // flush.
        synchronized(this) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ flush() }, 5000L)
        }
    }

    /**
     * Flush logs to remote API immediately no-blocking. This should be called
     * sparingly if at all. [debouncedFlush] alternative is recommended for most
     * use cases.
     */
    fun flushImmediate() {
        synchronized(this) {
            handler.removeCallbacksAndMessages(null)
            handler.post { flush() }
        }
    }
}
