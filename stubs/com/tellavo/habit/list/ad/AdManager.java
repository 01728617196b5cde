// Stand-in for the ad SDK behind the app (an ad service, not rebuilt here): it loads and shows no
// ad. showDialogAd reports the dialog ad as closed at once, as when a user closes it.
package com.tellavo.habit.list.ad;

import android.app.Activity;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

public class AdManager {

   private static final AdManager INSTANCE = new AdManager();

   public static AdManager getInstance() {
      return INSTANCE;
   }

   public void attach(Activity activity) {
   }

   public void setActivity(Activity activity) {
   }

   public void setContainer(ViewGroup container) {
   }

   public void loadAd() {
   }

   public void showDialogAd() {
      EventBus.getDefault().post(new AdDialogClosedEvent());
   }

   public void release() {
   }
}
