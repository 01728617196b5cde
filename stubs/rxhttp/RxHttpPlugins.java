// Stand-in for RxHttp (rxhttp, not on Maven Central): keeps the cache settings that the app gives.
package rxhttp;

import java.io.File;

import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {

   private static File cacheDirectory;
   private static long cacheMaxSize;
   private static CacheMode cacheMode;
   private static String[] excludeCacheKeys = new String[0];

   public static void setCache(File directory, long maxSize, CacheMode mode) {
      cacheDirectory = directory;
      cacheMaxSize = maxSize;
      cacheMode = mode;
   }

   public static void setExcludeCacheKeys(String... keys) {
      excludeCacheKeys = keys;
   }
}
