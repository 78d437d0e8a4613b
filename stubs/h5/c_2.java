// Stand-in under the renamed name h5.c_2: Volley's CacheDispatcher (served by com.android.volley).
// Setting X and interrupting the thread makes it quit.
package h5;

import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;
import java.util.concurrent.BlockingQueue;

public class c_2 extends CacheDispatcher {
  public volatile boolean X;

  public c_2(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue, Cache cache, ResponseDelivery delivery) {
    super(cacheQueue, networkQueue, cache, delivery);
  }

  @Override
  public void interrupt() {
    if (X) quit();
    else super.interrupt();
  }
}
