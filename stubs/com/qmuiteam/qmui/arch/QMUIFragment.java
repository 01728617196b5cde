// Stand-in for QMUI's "arch" module (com.qmuiteam.qmui.arch, not on Maven Central): a fragment that
// asks its subclass for the view through the no-argument onCreateView() and then reports it to
// onViewCreated(View).
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

   protected abstract View onCreateView();

   protected void onViewCreated(View view) {
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return onCreateView();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      onViewCreated(view);
   }
}
