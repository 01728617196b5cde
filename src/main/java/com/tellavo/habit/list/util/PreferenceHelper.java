/*
 * Reads and writes booleans in one named SharedPreferences file opened in private mode. Each call
 * opens the preferences again through the stored context.
 */
package com.tellavo.habit.list.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
   private final Context context;
   private final String prefName;

   public PreferenceHelper(Context context, String prefName) {
      this.context = context;
      this.prefName = prefName;
   }

   private SharedPreferences getPrefs() {
      return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
   }

   private SharedPreferences.Editor getEditor() {
      return getPrefs().edit();
   }


   public boolean getBoolean(String key, boolean defaultValue) {
      return getPrefs().getBoolean(key, defaultValue);
   }

   public void putBoolean(String key, boolean value) {
      // apply() updates the in-memory value at once and writes it to disk in the background.
      getEditor().putBoolean(key, value).apply();
   }


}
