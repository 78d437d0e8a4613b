// Stand-in under the renamed name h5.l: Volley's Request, served by com.android.volley.
package h5

typealias l<T> = com.android.volley.Request<T>
