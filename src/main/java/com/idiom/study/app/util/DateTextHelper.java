/*
 * Converts a Gregorian date, with the month counted from 1, into ICU's ChineseCalendar and reads
 * the lunar month and day back as Chinese text.
 */
package com.idiom.study.app.util;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/** The calendar title of a date: its lunar month and lunar day, e.g. 农历正月 初一. */
public class DateTextHelper {

  private static final String MONTHS = "正二三四五六七八九十冬腊";
  private static final String DAYS = "初一初二初三初四初五初六初七初八初九初十十一十二十三十四十五十六十七十八十九二十廿一廿二廿三廿四廿五廿六廿七廿八廿九三十";

  public String getTitlePrefix(int year, int month, int day) {
    ChineseCalendar lunar = lunar(year, month, day);
    // MONTH counts from 0, so lunar month 0 picks 正 and month 11 picks 腊; a leap month gets 闰 in
    // front.
    return "农历" + (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS.charAt(lunar.get(ChineseCalendar.MONTH)) + "月";
  }

  public String getTitleSuffix(int year, int month, int day) {
    int lunarDay = lunar(year, month, day).get(ChineseCalendar.DAY_OF_MONTH);
    // Each day name is two characters long, so day 1 takes characters 0 and 1, giving 初一, and day
    // 30 takes characters 58 and 59, giving 三十.
    return DAYS.substring(lunarDay * 2 - 2, lunarDay * 2);
  }

  private static ChineseCalendar lunar(int year, int month, int day) {
    return new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
  }
}
