// Stand-in under the renamed name za.ServiceWrapper: Volley's HttpURLConnection stack (HurlStack).
// The number its caller passes is the renamed build's own setting; this stack has no use for it.
package za;

import com.android.volley.toolbox.HurlStack;

public class ServiceWrapper extends HurlStack {
  public ServiceWrapper(int setting) {
    super();
  }
}
