/*
 * Static helpers for a habit tracker stored through LitePal: preset colour, icon and habit-library
 * lists for pickers, calendar arithmetic, first-run seeding, and the query for one day's habits.
 * In findHabitsForDate, active habits are loaded first. Each one whose lastDay falls in an earlier
 * period than the target date has completeFrequency set to zero in the database. The method then
 * builds LIKE patterns from the target's weekday and its third of the month and queries again, so
 * the returned rows include those resets. Dates are passed around as strings through dateFormat,
 * so targetDate, lastDay and createTime must all use its unpadded pattern for the comparisons to
 * line up.
 */
package com.tellavo.habit.list.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.tellavo.habit.list.entity.HabitLibModel;
import com.tellavo.habit.list.entity.HabitModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

public class HabitUtils {
    // 日期格式化类
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
    /**
     * 24-hour hours and minutes, both zero-padded.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    // 预设颜色列表
    public static List<Integer> presetColors() {
        // Builds a new list of 44 parsed colour ints on every call, so callers may reorder or trim
        // it without affecting later calls; a colour is identified only by its position.
        List<Integer> l = new ArrayList<>();
        l.add(Color.parseColor("#D9D9E9"));
        l.add(Color.parseColor("#D0EBDD"));
        l.add(Color.parseColor("#F8D7A1"));
        l.add(Color.parseColor("#C8D2D6"));
        l.add(Color.parseColor("#E9EBEF"));
        l.add(Color.parseColor("#EDF2BC"));
        l.add(Color.parseColor("#C0E2C2"));
        l.add(Color.parseColor("#AAE1FA"));
        l.add(Color.parseColor("#C8BCE4"));
        l.add(Color.parseColor("#FEC5B4"));
        l.add(Color.parseColor("#FEE9AB"));
        l.add(Color.parseColor("#EFFBD8"));
        l.add(Color.parseColor("#E4FBF0"));
        l.add(Color.parseColor("#F4EAFE"));
        l.add(Color.parseColor("#FEE7E7"));
        l.add(Color.parseColor("#FEF7DD"));
        l.add(Color.parseColor("#F0D67E"));
        l.add(Color.parseColor("#E37E56"));
        l.add(Color.parseColor("#F1D77E"));
        l.add(Color.parseColor("#92CDDE"));
        l.add(Color.parseColor("#72CAC3"));
        l.add(Color.parseColor("#9BE0D5"));
        l.add(Color.parseColor("#F9D9D9"));
        l.add(Color.parseColor("#B7E3EF"));
        l.add(Color.parseColor("#FCD9BD"));
        l.add(Color.parseColor("#D1C5C0"));
        l.add(Color.parseColor("#ECE8E5"));
        l.add(Color.parseColor("#D6EAC1"));
        l.add(Color.parseColor("#A9E7EF"));
        l.add(Color.parseColor("#F6B2C8"));
        l.add(Color.parseColor("#FEDBAA"));
        l.add(Color.parseColor("#F7F9D4"));
        l.add(Color.parseColor("#E9FBE5"));
        l.add(Color.parseColor("#E4FCFE"));
        l.add(Color.parseColor("#EDEDFE"));
        l.add(Color.parseColor("#FEE7FA"));
        l.add(Color.parseColor("#FEF0E2"));
        l.add(Color.parseColor("#FDF4D5"));
        l.add(Color.parseColor("#6CAADE"));
        l.add(Color.parseColor("#E7ACA3"));
        l.add(Color.parseColor("#ADA9D0"));
        l.add(Color.parseColor("#AEDCD0"));
        l.add(Color.parseColor("#F9E3AE"));
        l.add(Color.parseColor("#CAB7A1"));
        return l;
    }

    /**
     * The month is 1-based (1 is January), unlike Calendar.MONTH. Any value outside 1..12 returns
     * -1 instead of throwing, so callers must check for it. February defers to isLeapYear, so a
     * year divisible by 100 but not by 400 gives 28.
     */
    public static int daysInMonth(int y, int m) {
        int ret;
        switch (m) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                ret = 31;
                break;
            case 2:
                ret = isLeapYear(y) ? 29 : 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                ret = 30;
                break;
            default:
                ret = -1;
        }
        return ret;
    }

    // 预设习惯库
    public static List<Object> presetHabitLibrary() {
        // Returns one flat, mixed list in which each String is a category header and the
        // HabitLibModel entries after it belong to that category until the next String. Consumers
        // must therefore test each element's type; there are 4 headers and 22 habits. The n-th
        // HabitLibModel uses the n-th name from presetIconNames.
        List<Object> l = new ArrayList<>();
        // 健康
        l.add("健康");
        l.add(new HabitLibModel("喝水", "ic_habit_type1_01", Color.parseColor("#DADAE9")));
        l.add(new HabitLibModel("吃早饭", "ic_habit_type1_02", Color.parseColor("#F4DBDA")));
        l.add(new HabitLibModel("睡前刷牙", "ic_habit_type1_03", Color.parseColor("#D6EBDF")));
        l.add(new HabitLibModel("吃药", "ic_habit_type1_04", Color.parseColor("#C1E3EE")));
        l.add(new HabitLibModel("跑步", "ic_habit_type1_05", Color.parseColor("#F3D9A9")));
        l.add(new HabitLibModel("早睡", "ic_habit_type1_06", Color.parseColor("#F6DBC1")));
        // 学习
        l.add("学习");
        l.add(new HabitLibModel("阅读", "ic_habit_type2_01", Color.parseColor("#D5D7DE")));
        l.add(new HabitLibModel("背单词", "ic_habit_type2_02", Color.parseColor("#D0C6C2")));
        l.add(new HabitLibModel("学习新技能", "ic_habit_type2_03", Color.parseColor("#F4F9FA")));
        l.add(new HabitLibModel("休息一下", "ic_habit_type2_04", Color.parseColor("#F0E8E5")));
        l.add(new HabitLibModel("弹乐器", "ic_habit_type2_05", Color.parseColor("#BBF6D6")));
        // 日常
        l.add("日常");
        l.add(new HabitLibModel("打坐", "ic_habit_type3_01", Color.parseColor("#F4DBDA")));
        l.add(new HabitLibModel("记账", "ic_habit_type3_02", Color.parseColor("#FFC58E")));
        l.add(new HabitLibModel("写日记", "ic_habit_type3_03", Color.parseColor("#FAEBB4")));
        l.add(new HabitLibModel("浇水", "ic_habit_type3_04", Color.parseColor("#FFF3DD")));
        l.add(new HabitLibModel("看朋友", "ic_habit_type3_05", Color.parseColor("#F1FBDC")));
        l.add(new HabitLibModel("遛狗", "ic_habit_type3_06", Color.parseColor("#E2FFC7")));
        // 工作
        l.add("工作");
        l.add(new HabitLibModel("站立", "ic_habit_type4_01", Color.parseColor("#E7FFB1")));
        l.add(new HabitLibModel("邮件", "ic_habit_type4_02", Color.parseColor("#C1E3EE")));
        l.add(new HabitLibModel("打卡", "ic_habit_type4_03", Color.parseColor("#BBD8F6")));
        l.add(new HabitLibModel("记录", "ic_habit_type4_04", Color.parseColor("#EED8FF")));
        l.add(new HabitLibModel("番茄钟", "ic_habit_type4_05", Color.parseColor("#FFCFCF")));
        return l;
    }

    // 按周期重置已过期习惯的完成次数，并查询目标日期需要执行的未结束习惯
    public static List<HabitModel> findHabitsForDate(String targetDate) {
        // Only rows whose endTime is null or empty are checked for resets.
        List<HabitModel> habits = findActiveHabits();
        // These stay empty if parsing throws. A LIKE pattern of "" matches only an empty typeFlag,
        // so weekly and monthly habits with a non-empty flag then drop out of the result.
        String type2Tf = "";
        String type3Tf = "";
        try {
            // Text that does not fit the pattern throws ParseException, which jumps to the catch
            // and skips every remaining reset.
            Date target = dateFormat.parse(targetDate);
            Calendar c = Calendar.getInstance();
            if (target != null) c.setTime(target);
            for (HabitModel habit : habits) {
                // A habit with no lastDay has no period that could have expired, so it is left
                // untouched.
                if (TextUtils.isEmpty(habit.getLastDay())) continue;
                boolean isReset = false;
                // Types 1, 2 and 3 are compared by day, week and month; a habit of any other type
                // is never reset. The daily check is plain string equality between targetDate and
                // lastDay.
                if (habit.getType() == 1) {
                    // 每天：不是同一天则将 completeFrequency 置0
                    if (!targetDate.equals(habit.getLastDay())) {
                        isReset = true;
                    }
                } else if (habit.getType() == 2) {
                    // 每周：不是同一周则将 completeFrequency 置0
                    Date date2 = dateFormat.parse(habit.getLastDay());
                    if (date2 != null && target != null) {
                        Calendar c2 = Calendar.getInstance();
                        c2.setTime(date2);
                        // The week's own year is compared along with the week number (the last
                        // days of December can belong to week 1 of the next year). WEEK_OF_YEAR
                        // follows the default locale's first day of the week, because
                        // Calendar.getInstance() uses that locale.
                        if (c.getWeekYear() != c2.getWeekYear() || c.get(Calendar.WEEK_OF_YEAR) != c2.get(Calendar.WEEK_OF_YEAR)) {
                            isReset = true;
                        }
                    }
                } else if (habit.getType() == 3) {
                    // 每月：不是同一月则将 completeFrequency 置0
                    Date date2 = dateFormat.parse(habit.getLastDay());
                    if (date2 != null && target != null) {
                        Calendar c2 = Calendar.getInstance();
                        c2.setTime(date2);
                        // Both year and month must match, because MONTH alone would treat the same
                        // month in two different years as one period.
                        if (c.get(Calendar.YEAR) != c2.get(Calendar.YEAR) || c.get(Calendar.MONTH) != c2.get(Calendar.MONTH)) {
                            isReset = true;
                        }
                    }
                }
                // The update changes only the database row with this id, not the habit object in
                // this loop. That is why the result comes from a fresh query at the end.
                if (isReset) {
                    ContentValues values = new ContentValues();
                    values.put("completeFrequency", 0);
                    LitePal.update(HabitModel.class, values, habit.getId());
                }
            }
            // The editor writes Monday as 1 … Sunday as 7, while DAY_OF_WEEK runs from 1 (Sunday)
            // to 7 (Saturday); so a Wednesday gives "%3%" and matches any weekly typeFlag with a 3.
            type2Tf = "%" + ((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1) + "%";
            // The month is split into thirds: days 1–10 map to "%1%", days 11–20 to "%2%", and day
            // 21 onward to "%3%". So day 20 gives "%2%" and day 21 gives "%3%".
            int curMonthDay = c.get(Calendar.DAY_OF_MONTH);
            if (curMonthDay <= 10) {
                type3Tf = "%1%";
            } else if (curMonthDay <= 20) {
                type3Tf = "%2%";
            } else {
                type3Tf = "%3%";
            }
        } catch (Exception e) {
            // The error is only printed, and the final query still runs with whatever patterns
            // were built before it.
            e.printStackTrace();
        }
        // The arguments bind in order: "" for endTime, then the weekday pattern, then the
        // month-third pattern. Daily habits (type 1) match whatever their typeFlag holds.
        return LitePal.where("(endTime is null or endTime=?) and (type=1 or (type=2 and typeFlag like ?) or (type=3 and typeFlag like ?))", "", type2Tf, type3Tf).find(HabitModel.class);
    }

    // 查询所有习惯
    public static List<HabitModel> findAllHabits() {
        // Includes ended habits, unlike findActiveHabits.
        return LitePal.findAll(HabitModel.class);
    }

    // 查询所有未结束的习惯
    public static List<HabitModel> findActiveHabits() {
        // A habit counts as active when endTime is null or the empty string; any other value marks
        // it as ended.
        return LitePal.where("endTime is null or endTime=?", "").find(HabitModel.class);
    }

    // 预设图标列表
    public static List<String> presetIconNames() {
        // Returns 22 drawable names in category order, matching the icons of the HabitLibModel
        // entries in presetHabitLibrary one for one.
        List<String> l = new ArrayList<>();
        l.add("ic_habit_type1_01");
        l.add("ic_habit_type1_02");
        l.add("ic_habit_type1_03");
        l.add("ic_habit_type1_04");
        l.add("ic_habit_type1_05");
        l.add("ic_habit_type1_06");
        l.add("ic_habit_type2_01");
        l.add("ic_habit_type2_02");
        l.add("ic_habit_type2_03");
        l.add("ic_habit_type2_04");
        l.add("ic_habit_type2_05");
        l.add("ic_habit_type3_01");
        l.add("ic_habit_type3_02");
        l.add("ic_habit_type3_03");
        l.add("ic_habit_type3_04");
        l.add("ic_habit_type3_05");
        l.add("ic_habit_type3_06");
        l.add("ic_habit_type4_01");
        l.add("ic_habit_type4_02");
        l.add("ic_habit_type4_03");
        l.add("ic_habit_type4_04");
        l.add("ic_habit_type4_05");
        return l;
    }

    // 首次启动时写入默认习惯
    public static void seedFirstRunHabits(Context context) {
        // Reads key "isFirstIn" from the preferences named "habit". A missing key reads as true,
        // so rows are inserted only on the first call after a fresh install.
        PreferenceHelper mPreferenceHelper = new PreferenceHelper(context, "habit");
        boolean isFirstIn = mPreferenceHelper.getBoolean("isFirstIn", true);
        if (!isFirstIn) return;
        // The flag is cleared before any insert runs, so if a save fails partway through, the
        // remaining habits are not inserted on a later launch either.
        mPreferenceHelper.putBoolean("isFirstIn", false);
        // createTime is formatted with dateFormat, so it parses with the same pattern as lastDay.
        String today = dateFormat.format(Calendar.getInstance().getTime());
        // 初始到数据库
        HabitModel habit = new HabitModel();
        habit.setTitle("喝水");
        habit.setIcon("ic_habit_type1_01");
        habit.setColor(Color.parseColor("#DADAE9"));
        habit.setFrequency(8);
        habit.setCreateTime(today);
        habit.save();
        habit = new HabitModel();
        habit.setTitle("吃早饭");
        habit.setIcon("ic_habit_type1_02");
        habit.setColor(Color.parseColor("#F4DBDA"));
        habit.setCreateTime(today);
        habit.save();
        habit = new HabitModel();
        habit.setTitle("跑步");
        habit.setIcon("ic_habit_type1_05");
        habit.setColor(Color.parseColor("#F3D9A9"));
        habit.setFrequency(2);
        habit.setCreateTime(today);
        habit.save();
        habit = new HabitModel();
        habit.setTitle("早睡");
        habit.setIcon("ic_habit_type1_06");
        habit.setColor(Color.parseColor("#F6DBC1"));
        habit.setCreateTime(today);
        habit.save();
    }

    private static boolean isLeapYear(int year) {
        // Applies the Gregorian rule: multiples of 4 are leap years except multiples of 100, which
        // are leap only when they are also multiples of 400. For example, 100 gives false and 400
        // gives true.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public static String monthName(int m) {
        // The month is 1-based, as in daysInMonth. Values outside 1..12 return "*月", with "*" in
        // place of the month name.
        switch (m) {
            case 1:
                return "一月";
            case 2:
                return "二月";
            case 3:
                return "三月";
            case 4:
                return "四月";
            case 5:
                return "五月";
            case 6:
                return "六月";
            case 7:
                return "七月";
            case 8:
                return "八月";
            case 9:
                return "九月";
            case 10:
                return "十月";
            case 11:
                return "十一月";
            case 12:
                return "十二月";
            default:
                return "*月";
        }
    }

}
