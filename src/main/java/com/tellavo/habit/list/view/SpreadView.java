package com.tellavo.habit.list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ripple shown while the pomodoro runs: circles spread from the centre and fade out, redrawn for as
 * long as the view is visible.
 */
public class SpreadView extends View {

   private static final int CIRCLES = 3;
   private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   // How far the first circle has spread, from 0 (centre) to 1 (edge).
   private float phase = 0f;

   public SpreadView(Context context, AttributeSet attrs) {
      super(context, attrs);
      paint.setColor(Color.parseColor("#FF8A65"));
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      float cx = getWidth() / 2f;
      float cy = getHeight() / 2f;
      float maxRadius = Math.min(cx, cy);
      for (int i = 0; i < CIRCLES; i++) {
         float spread = (phase + (float) i / CIRCLES) % 1f;
         paint.setAlpha((int) (160 * (1f - spread)));
         canvas.drawCircle(cx, cy, maxRadius * spread, paint);
      }
      if (getVisibility() == VISIBLE) {
         phase = (phase + 0.01f) % 1f;
         postInvalidateDelayed(16);
      }
   }
}
