// Stand-in for the ad SDK behind the app (an ad service, not rebuilt here): the SDK's own
// permission request, which asks for nothing here.
package com.tellavo.habit.list.ad;

import android.content.Context;

public class PermissionManager {

   private static final PermissionManager INSTANCE = new PermissionManager();

   public static PermissionManager getInstance() {
      return INSTANCE;
   }

   public void requestPermissionIfNecessary(Context context) {
   }
}
