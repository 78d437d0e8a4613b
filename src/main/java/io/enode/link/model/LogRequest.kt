package io.enode.link.model

import androidx.annotation.Keep
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * Represents a log request sent to the server.
 * 
 * This data class contains multiple log messages together with the version
 * and platform that sent them.
 */
@Serializable
@Keep
data class LogRequest(
    /** The version reported with the logs */
    val version: String,
    
    /** List of log messages to be sent to the server */
    val messages: List<LogMessage>,

    /** The platform that generated the logs - defaults to "android" and is always encoded */
    @OptIn(ExperimentalSerializationApi::class)
    @EncodeDefault
    val platform: String = "android",
) {
    /**
     * Represents a single log message.
     */
    @Serializable
    @Keep
    data class LogMessage(
        /** The log message content */
        val msg: String,
        
        /** The severity level of the log message */
        val level: Level,
        
        /** The timestamp in milliseconds when the log was generated */
        val timestampMs: Long,
        
        /** Optional stack trace */
        val stackTrace: String? = null,
        
        /** Optional device information */
        val deviceInfo: DeviceInfo? = null
    )
}
