// Stand-in under the renamed name h5.m: Volley's RequestQueue (served by com.android.volley), with
// its parts open under the short names its callers use. The caller starts the dispatchers and
// queues the requests itself.
package h5;

import android.os.Handler;
import android.os.Looper;
import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class m extends RequestQueue {
  private static final int NETWORK_THREADS = 4;

  /** Sequence numbers of the queued requests. */
  public final AtomicInteger a = new AtomicInteger();
  /** The requests in flight. */
  public final Set<Request<?>> b = new HashSet<>();
  /** Requests that go through the cache first. */
  public final PriorityBlockingQueue<Request<?>> c = new PriorityBlockingQueue<>();
  /** Requests that go to the network. */
  public final PriorityBlockingQueue<Request<?>> d = new PriorityBlockingQueue<>();
  public final Cache e;
  public final Network f;
  /** Delivers responses on the main thread. */
  public final ResponseDelivery g;
  public final g_2[] h = new g_2[NETWORK_THREADS];
  public c_2 i;

  public m(Cache cache, Network network) {
    super(cache, network, NETWORK_THREADS);
    e = cache;
    f = network;
    g = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
  }

  public Cache a() {
    return e;
  }
}
