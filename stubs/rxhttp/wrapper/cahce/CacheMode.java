// Stand-in for RxHttp (rxhttp, not on Maven Central): the cache mode that the app chooses.
package rxhttp.wrapper.cahce;

public enum CacheMode {
   REQUEST_NETWORK_FAILED_READ_CACHE
}
