package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_notification = 0x7f080322;
    public static int google = 0x7f0802e2;
    public static int ic_chevron_backward = 0x7f0802fb;
    public static int ic_chevron_forward = 0x7f0802fc;
    public static int alt_route = 0x7f080090;

    private drawable() {}
  }
  public static final class id {
    public static int splash_text = 0x7f0a0498;

    private id() {}
  }
  public static final class layout {
    public static int cluster_splashscreen = 0x7f0d00ec;

    private layout() {}
  }
  public static final class xml {
    public static int automotive_app_desc = 0x7f160000;

    private xml() {}
  }

}
