// Stand-in under the renamed name h5.g_2: Volley's NetworkDispatcher (served by
// com.android.volley). Setting X and interrupting the thread makes it quit.
package h5;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;
import java.util.concurrent.BlockingQueue;

public class g_2 extends NetworkDispatcher {
  public volatile boolean X;

  public g_2(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery) {
    super(queue, network, cache, delivery);
  }

  @Override
  public void interrupt() {
    if (X) quit();
    else super.interrupt();
  }
}
