// Stand-in for XXPermissions (com.hjq.permissions, not on Maven Central): checks each permission
// with the platform, asks for the missing ones and reports the granted and the denied ones.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {

   private final Activity activity;
   private final List<String> permissions = new ArrayList<>();

   private XXPermissions(Activity activity) {
      this.activity = activity;
   }

   public static XXPermissions with(Activity activity) {
      return new XXPermissions(activity);
   }

   public XXPermissions permission(String[] group) {
      permissions.addAll(Arrays.asList(group));
      return this;
   }

   public void request(OnPermissionCallback callback) {
      List<String> missing = new ArrayList<>();
      for (String permission : permissions) {
         if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            missing.add(permission);
         }
      }
      if (missing.isEmpty()) {
         callback.onGranted(new ArrayList<>(permissions), true);
         return;
      }
      // Registered without a lifecycle owner, so a request made after the activity has started
      // works too; it is unregistered once the answer comes.
      @SuppressWarnings("unchecked")
      ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
      launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("XXPermissions",
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
               launcher[0].unregister();
               report(result, callback);
            });
      launcher[0].launch(missing.toArray(new String[0]));
   }

   private void report(Map<String, Boolean> result, OnPermissionCallback callback) {
      List<String> granted = new ArrayList<>();
      List<String> denied = new ArrayList<>();
      for (String permission : permissions) {
         boolean ok = result.containsKey(permission) ? Boolean.TRUE.equals(result.get(permission))
               : ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
         (ok ? granted : denied).add(permission);
      }
      if (!granted.isEmpty()) {
         callback.onGranted(granted, denied.isEmpty());
      }
      if (!denied.isEmpty()) {
         // Here never is always false. XXPermissions sets it to true when a denied permission can
         // no longer be requested because the user chose not to be asked again.
         callback.onDenied(denied, false);
      }
   }
}
