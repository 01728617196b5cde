// Stand-in for RxHttp (rxhttp, not on Maven Central): an okhttp3 CookieJar that keeps the cookies in
// the file it is given, one "url<TAB>Set-Cookie value" line each.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {

   private final File file;

   public CookieStore(File file) {
      this.file = file;
   }

   @Override
   public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
      List<String> lines = new ArrayList<>();
      for (String line : read()) {
         Cookie old = parse(line);
         boolean replaced = false;
         for (Cookie cookie : cookies) {
            replaced |= old == null || (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                  && old.path().equals(cookie.path()));
         }
         if (!replaced) {
            lines.add(line);
         }
      }
      for (Cookie cookie : cookies) {
         lines.add(url + "\t" + cookie);
      }
      try {
         Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
      } catch (IOException ignored) {
         // Cookies that can't be written are simply not kept.
      }
   }

   @Override
   public synchronized List<Cookie> loadForRequest(HttpUrl url) {
      List<Cookie> cookies = new ArrayList<>();
      for (String line : read()) {
         Cookie cookie = parse(line);
         if (cookie != null && cookie.matches(url) && cookie.expiresAt() > System.currentTimeMillis()) {
            cookies.add(cookie);
         }
      }
      return cookies;
   }

   private List<String> read() {
      try {
         return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : Collections.emptyList();
      } catch (IOException e) {
         return Collections.emptyList();
      }
   }

   private static Cookie parse(String line) {
      int tab = line.indexOf('\t');
      HttpUrl url = tab < 0 ? null : HttpUrl.parse(line.substring(0, tab));
      return url == null ? null : Cookie.parse(url, line.substring(tab + 1));
   }
}
