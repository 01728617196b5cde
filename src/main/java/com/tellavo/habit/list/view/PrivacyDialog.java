/*
 * Shows the first-run consent dialog until the user agrees. showPrivacy checks a boolean in the
 * "habit" preferences, and only the agree button writes it. The dialog text is a
 * SpannableStringBuilder whose two bracketed titles become clickable spans, each opening
 * PrivacyActivity with its own type. The dialog cannot be cancelled, so the caller hears back
 * through one of the two listener methods.
 */
package com.tellavo.habit.list.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tellavo.habit.list.R;
import com.tellavo.habit.list.activity.PrivacyActivity;
import com.tellavo.habit.list.util.PreferenceHelper;

/**
 * The consent dialog of the first run. Its links open the privacy policy and the user agreement;
 * agreeing is remembered, so the dialog does not come again.
 */
public class PrivacyDialog {

   private static final String KEY_AGREED = "privacyAgreed";

   public interface OnClickBottomListener {
      void onPositiveClick();

      void onNegativeClick();
   }

   /**
    * Returns false, showing nothing, when the user already agreed; otherwise shows the dialog and
    * returns true.
    */
   public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
      PreferenceHelper preferenceHelper = new PreferenceHelper(activity, "habit");
      if (preferenceHelper.getBoolean(KEY_AGREED, false)) {
         return false;
      }
      Dialog dialog = new Dialog(activity, R.style.CustomDialog);
      dialog.setContentView(R.layout.dialog_privacy);
      // Back presses and outside taps do not dismiss it, so the only ways out are the two buttons.
      dialog.setCancelable(false);

      SpannableStringBuilder text = new SpannableStringBuilder(
            "欢迎使用" + activity.getString(R.string.app_name) + "！请您仔细阅读《隐私政策》和《用户协议》，"
                  + "同意后即可开始使用。");
      // In PrivacyActivity, type 0 opens the privacy policy page and type 1 opens the user
      // agreement.
      addLink(text, "《隐私政策》", 0);
      addLink(text, "《用户协议》", 1);
      TextView content = dialog.findViewById(R.id.tv_privacy_content);
      content.setText(text);
      // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
      content.setMovementMethod(LinkMovementMethod.getInstance());

      dialog.findViewById(R.id.btn_privacy_agree).setOnClickListener(v -> {
         // The flag is stored before the listener runs, so a showPrivacy call made from
         // onPositiveClick already returns false.
         preferenceHelper.putBoolean(KEY_AGREED, true);
         dialog.dismiss();
         listener.onPositiveClick();
      });
      dialog.findViewById(R.id.btn_privacy_disagree).setOnClickListener(v -> {
         dialog.dismiss();
         listener.onNegativeClick();
      });
      dialog.show();
      return true;
   }

   private static void addLink(SpannableStringBuilder text, String link, int type) {
      int start = text.toString().indexOf(link);
      text.setSpan(new ClickableSpan() {
         @Override
         public void onClick(View widget) {
            PrivacyActivity.launch(widget.getContext(), type);
         }
      }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
   }
}
