// Stand-in under the renamed name bc.GridSizes. Built from a Context it is the cache's folder
// supplier (the app's cache dir, "volley"); built from an HTTP stack it is the network that sends
// requests through it (Volley's BasicNetwork).
package bc;

import android.content.Context;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import java.io.File;
import za.ServiceWrapper;

public class GridSizes implements DiskBasedCache.FileSupplier, Network {
  private final Context context;
  private final Network network;

  public GridSizes(Context context) {
    this.context = context;
    this.network = null;
  }

  public GridSizes(ServiceWrapper stack) {
    this.context = null;
    this.network = new BasicNetwork(stack);
  }

  @Override
  public File get() {
    return new File(context.getCacheDir(), "volley");
  }

  @Override
  public NetworkResponse performRequest(Request<?> request) throws VolleyError {
    return network.performRequest(request);
  }
}
