package io.enode.link;

public final class R {
  private R() {}

  public static final class anim {
    public static int slide_in_right = 0x7f010059;
    public static int slide_out_left = 0x7f01005a;

    private anim() {}
  }
  public static final class drawable {
    public static int ic_bluetooth = 0x7f0802ee;
    public static int syterio_baseline_close_24 = 0x7f0804c8;
    public static int syterio_baseline_lock_24 = 0x7f0804c9;

    private drawable() {}
  }
  public static final class id {
    public static int device_name = 0x7f0a012b;
    public static int divider_bottom = 0x7f0a0135;
    public static int externalContentLayout = 0x7f0a0155;
    public static int externalWebView = 0x7f0a0156;
    public static int item_layout = 0x7f0a0395;
    public static int syterioClose = 0x7f0a03a5;
    public static int syterioLock = 0x7f0a03a6;
    public static int syterioProgressBar = 0x7f0a03a7;
    public static int syterioToolbar = 0x7f0a03a8;
    public static int syterioToolbarTitle = 0x7f0a03a9;
    public static int syterioWebView = 0x7f0a03aa;
    public static int rootLayout = 0x7f0a045a;

    private id() {}
  }
  public static final class layout {
    public static int activity_syterio = 0x7f0d001d;
    public static int bt_device_item = 0x7f0d00eb;
    public static int view_syterio_spinner = 0x7f0d0517;

    private layout() {}
  }
  public static final class raw {
    public static int lets_encrypt_r3 = 0x7f12000c;
    public static int polyfill = 0x7f120016;

    private raw() {}
  }
  public static final class string {
    public static int syterioBluetoothDialogTitle = 0x7f1300a9;

    private string() {}
  }
  public static final class xml {
    public static int network_security_config = 0x7f16000e;

    private xml() {}
  }

}
