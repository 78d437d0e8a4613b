// Stand-in under the renamed name com.android.volley.toolbox.d_2: Volley's DiskBasedCache.
package com.android.volley.toolbox;

public class d_2 extends DiskBasedCache {
  public d_2(FileSupplier rootDirectorySupplier) {
    super(rootDirectorySupplier);
  }
}
