/*
 * Application start-up. LitePal is initialised first, so the HTTP setup and the first-run habit
 * seeding both run after the database is ready.
 */
package com.tellavo.habit.list;

import android.app.Application;

import com.tellavo.habit.list.util.HabitUtils;
import com.tellavo.habit.list.util.HttpClientSetup;

import org.litepal.LitePal;

public class HabitApplication extends Application {

   @Override
   public void onCreate() {
      super.onCreate();
      LitePal.initialize(this);
      HttpClientSetup.initHttp(this);
      HabitUtils.seedFirstRunHabits(this);
   }
}
