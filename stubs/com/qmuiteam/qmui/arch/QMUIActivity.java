// Stand-in for QMUI's "arch" module (com.qmuiteam.qmui.arch, not on Maven Central): the base
// activity of the app's screens, a plain AppCompatActivity.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
