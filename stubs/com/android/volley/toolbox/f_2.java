// Stand-in under the renamed name com.android.volley.toolbox.f_2: a Volley POST request with a
// JSON body whose response is a JSON object.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import java.io.UnsupportedEncodingException;
import org.json.JSONException;
import org.json.JSONObject;

public class f_2 extends JsonRequest<JSONObject> {
  public f_2(String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    super(Method.POST, url, requestBody, listener, errorListener);
  }

  @Override
  protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
    try {
      String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
      return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException | JSONException e) {
      return Response.error(new ParseError(e));
    }
  }
}
