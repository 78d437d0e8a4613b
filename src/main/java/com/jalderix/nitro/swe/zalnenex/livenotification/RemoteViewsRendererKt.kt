@file:JvmName("RemoteViewsRendererKt")

package com.jalderix.nitro.swe.zalnenex.livenotification

/** Converts a color carried as `Double` into an ARGB `Int`. */
fun Double.argb(): Int = toLong().toInt()

/**
 * Only column and row take children.
 */
fun LiveNotificationNodeKind.isContainer(): Boolean =
    this == LiveNotificationNodeKind.COLUMN || this == LiveNotificationNodeKind.ROW

/** Whether the node's text style asks to include font padding. */
fun LiveNotificationNode.hasFontPadding(): Boolean =
    textStyle?.includeFontPadding == true
