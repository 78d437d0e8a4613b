/*
 * Republishes generated Android resource ids through nested holder classes, each value copied from
 * R when its holder class is first initialized, so callers reach drawables, a string, an XML
 * descriptor, a layout and a view id through one path.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

public final class ResourceIds {
  private ResourceIds() {}

  public static final class drawable {
    private drawable() {}
    public static int alt_route = R.drawable.alt_route;
    public static int google = R.drawable.google;
    public static int ic_chevron_backward = R.drawable.ic_chevron_backward;
    public static int ic_chevron_forward = R.drawable.ic_chevron_forward;
    public static int ic_notification = R.drawable.ic_notification;

  }

  public static final class string {
    private string() {}
    public static int AutoPlayNotificationChannelName = R.string.AutoPlayNotificationChannelName;
  }

  public static final class xml {
    private xml() {}
    public static int automotive_app_desc = R.xml.automotive_app_desc;
  }

  public static final class layout {
    private layout() {}
    public static int cluster_splashscreen = R.layout.cluster_splashscreen;
  }

  /**
   * View ids sit under the name IdResources, so callers must use that name to reach them.
   */
  public static final class IdResources {
    private IdResources() {}
    public static int splash_text = R.id.splash_text;
  }
}
