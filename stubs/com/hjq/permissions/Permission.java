// Stand-in for XXPermissions (com.hjq.permissions, not on Maven Central): the permission group that
// the app requests.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

   public static final class Group {
      public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
   }
}
