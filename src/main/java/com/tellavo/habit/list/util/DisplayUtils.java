package com.tellavo.habit.list.util;

import android.content.Context;

/**
 * Conversions from dp to pixels for the context's screen density.
 */
public class DisplayUtils {

   public static int dp2px(Context context, float dp) {
      return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
   }

   public static int getScreenWidth(Context context) {
      return context.getResources().getDisplayMetrics().widthPixels;
   }
}
