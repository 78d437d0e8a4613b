/*
 * Static one-line wrappers over Android notification calls. They construct
 * Notification.ProgressStyle and its Point and Segment, call setters on a ProgressStyle or a
 * Notification.Builder, and open a file read-only through MediaStore. Each wrapper forwards its
 * arguments unchanged.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public abstract class NotificationHelper {
  /**
   * position and length go straight to the platform constructors, with no range check here.
   */
  public static Notification.ProgressStyle.Point newPoint(int position) {
    return new Notification.ProgressStyle.Point(position);
  }

  public static Notification.ProgressStyle.Segment newSegment(int length) {
    return new Notification.ProgressStyle.Segment(length);
  }

  public static Notification.ProgressStyle newProgressStyle() {
    return new Notification.ProgressStyle();
  }

  public static AssetFileDescriptor openAssetFile(ContentResolver contentResolver, Uri uri)
      throws FileNotFoundException {
    // Opens the uri in mode "r" with a null cancellation signal, so the open cannot be cancelled;
    // a missing file reaches the caller as FileNotFoundException.
    return MediaStore.openAssetFileDescriptor(contentResolver, uri, "r", null);
  }

  public static void noOp() {}

  public static void applyShortCriticalText(Notification.Builder builder, String value) {
    builder.setShortCriticalText(value);
  }

  public static void applyProgressTrackerIcon(
      Notification.ProgressStyle progressStyle, Icon icon) {
    progressStyle.setProgressTrackerIcon(icon);
  }

  public static void applyProgressSegments(
      Notification.ProgressStyle progressStyle, ArrayList<Notification.ProgressStyle.Segment> value) {
    // The list is handed to the style as given.
    progressStyle.setProgressSegments(value);
  }

  public static void reservedStub() {}

  public static void applyProgressPoints(
      Notification.ProgressStyle progressStyle, ArrayList<Notification.ProgressStyle.Point> value) {
    progressStyle.setProgressPoints(value);
  }

}
