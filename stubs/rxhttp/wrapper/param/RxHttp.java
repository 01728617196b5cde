// Stand-in for RxHttp (rxhttp, not on Maven Central): keeps the OkHttpClient and the debug switches
// that the app sets up.
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

public class RxHttp {

   private static OkHttpClient okHttpClient;
   private static boolean debug;
   private static boolean segmentPrint;

   public static void init(OkHttpClient client) {
      okHttpClient = client;
   }

   public static void setDebug(boolean debug, boolean segmentPrint) {
      RxHttp.debug = debug;
      RxHttp.segmentPrint = segmentPrint;
   }
}
