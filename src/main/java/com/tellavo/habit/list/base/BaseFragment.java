package com.tellavo.habit.list.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.e_2;

public abstract class BaseFragment extends QMUIFragment {

   private e_2 currentDialog;
   private e_2 pendingDialog;
   private boolean firstLoad = true;
   protected Context context;

   @Override
   protected View onCreateView() {
      context = getContext();
      // With a null parent, the layout params declared on the XML root are not applied.
      View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
      ButterKnife.b(this, rootView);
      initView();
      return rootView;
   }

   @Override
   protected void onViewCreated(View view) {
      super.onViewCreated(view);
      // initData runs only once per fragment instance, even when the view is created again.
      // initView runs on every view creation.
      if (firstLoad) {
         initData();
         firstLoad = false;
      }
   }

   protected abstract int getLayoutId();

   protected void initView() {
   }

   protected void initData() {
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (pendingDialog != null) {
         pendingDialog.cancel();
      }
      if (currentDialog != null) {
         currentDialog.cancel();
      }
   }
}
