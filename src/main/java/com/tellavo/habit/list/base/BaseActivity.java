/*
 * Sets up every screen built on it and relays ad-close events to it. onCreate registers the
 * activity with EventBus, picks status-bar flags, plays the enter animation, inflates the subclass
 * layout, binds views, then calls initParams and initView in that order. requestDialogAd arms a
 * flag before asking AdManager to show a dialog ad. The close events then arrive on the main
 * thread and reach the onAdClosed or onAdDialogClosed hook only while the matching flag is set.
 */
package com.tellavo.habit.list.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tellavo.habit.list.R;
import com.tellavo.habit.list.ad.AdClosedEvent;
import com.tellavo.habit.list.ad.AdDialogClosedEvent;
import com.tellavo.habit.list.ad.AdManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends QMUIActivity {

   protected Context context;
   protected Activity activity;
   private QMUITipDialog currentDialog;
   private QMUITipDialog pendingDialog;

   /**
    * These flags are needed because EventBus posts each close event to every registered activity.
    * Only the activity that armed a flag reacts to it.
    */
   protected boolean waitingAdClose = false;
   protected boolean waitingAdDialogClose = false;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registration must be paired with the unregister in onDestroy. This class declares
      // @Subscribe methods, so EventBus accepts it even when a subclass adds none.
      EventBus.getDefault().register(this);
      // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the default
      // flags.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         if (isLightStatusBar()) {
            // 白底黑字，状态栏字体设为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
         } else {
            // 黑底白字，状态栏字体设为浅色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
         }

      }
      context = this;
      activity = this;
      overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
      // The content must be set before ButterKnife.bind, which looks up views inside it.
      // initParams runs before initView, so views can use those parameters.
      setContentView(getLayoutId());
      ButterKnife.bind(this);
      initParams();
      initView();
   }

   protected abstract int getLayoutId();

   protected abstract void initView();

   protected void initParams() {
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
      if (pendingDialog != null) {
         pendingDialog.cancel();
      }
      if (currentDialog != null) {
         currentDialog.cancel();
      }
   }

   protected boolean isLightStatusBar() {
      return true;
   }

   @Override
   public void finish() {
      super.finish();
      // This is called after super.finish so that the back animation replaces the default exit
      // transition.
      overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
   }

   protected void requestDialogAd() {
      // The flag is set before the ad is shown, so a close event posted right away still finds it
      // armed.
      waitingAdDialogClose = true;
      AdManager adManager = AdManager.getInstance();
      adManager.setActivity(activity);
      adManager.showDialogAd();
   }

   protected void onAdClosed() {
   }

   protected void onAdDialogClosed() {
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void adClose(AdClosedEvent event) {
      if (waitingAdClose) {
         // The flag is cleared before the hook runs, so a repeated event cannot fire it twice, and
         // the hook may arm it again.
         waitingAdClose = false;
         onAdClosed();
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void adDialogClose(AdDialogClosedEvent event) {
      if (waitingAdDialogClose) {
         waitingAdDialogClose = false;
         onAdDialogClosed();
      }
   }


}
