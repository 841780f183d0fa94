/*
 * Builds [start, end] calendar pairs for numbered period choices and formats dates and calendars
 * as text. Callers go through the single instance. getDateRangesForPeriod and getDateRangesShort
 * switch on an index and call private helpers, each of which builds fresh calendars from the
 * current time. Starts are set to 00:00:00 and past ends to 23:59:59, while ranges for the current
 * period end at the moment of the call. Fixed patterns format in English, while month and day
 * names follow the app locale from LocaleHelper.
 */
package com.welratec.btrackmanager.extra.util;

import android.content.Context;

import com.welratec.btrackmanager.widget.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
  /**
   * Created eagerly; the private constructor keeps it the only instance.
   */
  public static final DateUtils instance = new DateUtils();

  /** "dd-MM-yyyy HH:mm:ss" */
  private static String dateTimePattern = "dd-MM-yyyy HH:mm:ss";

  private DateUtils() {}

  public final String getDateTimePattern() {
    return dateTimePattern;
  }

  /**
   * Format a date (millis) using the given pattern.
   *
   * @param dateFormat Pattern e.g. "dd-MM-yyyy HH:mm".
   * @param millis Date in milliseconds.
   * @return Formatted date or empty string on error.
   */
  public final String formatMillis(String dateFormat, Long millis) {
    String formatted = "";
    // Unlike formatDate, this uses the device's default locale, so names and digits follow the
    // device. A null millis fails while unboxing inside the try and yields the empty string.
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
    try {
      formatted = sdf.format(new Date(millis));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return formatted;
  }

  /**
   * Format a date using the given pattern.
   *
   * @param dateFormat Pattern e.g. "dd/MM/yyyy".
   * @param date Date to format.
   * @return Formatted date or empty string on error.
   */
  public final String formatDate(String dateFormat, Date date) {
    String formatted = "";
    // The English locale keeps month names and digits the same whatever the device language is.
    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
    try {
      formatted = sdf.format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return formatted;
  }

  /** Returns day of month (dd) from calendar. */
  public final String getDayOfMonth(Calendar calendar) {
    // The English locale keeps the two digits in ASCII, such as "05", whatever the device locale.
    SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.ENGLISH);
    String dayInMonth = sdf.format(calendar.getTime());
    return dayInMonth;
  }

  /** Returns short month name from calendar in app locale. */
  public final String getMonthName(Calendar calendar, Context context) {
    // Uses the app's chosen locale rather than the device default, so month names match the in-app
    // language.
    String monthName =
        calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, LocaleHelper.getAppLocale(context));
    return monthName;
  }

  /** Returns list of [start, end] calendars for the given date range selection index. */
  public final ArrayList<Calendar> getDateRangesForPeriod(int index) {
    ArrayList<Calendar> dates = new ArrayList<>();
    // Each range case calls its helper twice, taking the start from one call and the end from the
    // other; an index outside 1 to 11 returns an empty list.
    switch (index) {
      case 1: // TODAY
        dates.add(getStartOfDay(false));
        dates.add(getCurrentOrYesterdayEnd(false));
        break;
      case 2: // YESTERDAY
        dates.add(getStartOfDay(true));
        dates.add(getCurrentOrYesterdayEnd(true));
        break;
      case 3: // LAST_7_DAYS
        // Today plus the six days before it make seven days, starting at 00:00:00 of the first.
        dates.add(getDayOffsetStart(-6));
        dates.add(getNowCalendar());
        break;
      case 4: // LAST_14_DAYS
        // -13 and -29 follow the same rule for 14 and 30 days.
        dates.add(getDayOffsetStart(-13));
        dates.add(getNowCalendar());
        break;
      case 5: // LAST_30_DAYS
        dates.add(getDayOffsetStart(-29));
        dates.add(getNowCalendar());
        break;
      case 6: // CURRENT_SUNDAY_WEEK
        dates.add(getSundayWeekToDateRange().get(0));
        dates.add(getSundayWeekToDateRange().get(1));
        break;
      case 7: // CURRENT_MONDAY_WEEK
        dates.add(getWeekToDateRange().get(0));
        dates.add(getWeekToDateRange().get(1));
        break;
      case 8: // PREVIOUS_MONDAY_WEEK
        dates.add(getPreviousWeekRange().get(0)); // last Monday 00:00:00
        dates.add(getPreviousWeekRange().get(1)); // last Sunday 23:59:59
        break;
      case 9: // PREVIOUS_SUNDAY_WEEK
        dates.add(getLastSundayWeekRange().get(0));
        dates.add(getLastSundayWeekRange().get(1));
        break;
      case 10: // CURRENT_MONTH
        dates.add(getMonthToDateRange().get(0));
        dates.add(getMonthToDateRange().get(1));
        break;
      case 11: // PREVIOUS_MONTH
        dates.add(getPreviousMonthRange().get(0));
        dates.add(getPreviousMonthRange().get(1));
        break;
      default:
        break;
    }
    return dates;
  }

  /** Returns start of day (00:00:00) for the given time in millis. */
  public final Date getStartOfDayMillis(long millis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(millis));
    // Milliseconds are cleared too, so any time on the same day gives an equal Date.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    Date startDay = calendar.getTime();
    return startDay;
  }

  /** Returns start of day (00:00:00) for the given date. */
  public final Date getStartOfDate(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    Date startDay = calendar.getTime();
    return startDay;
  }

  /** Formats calendar as "dd-MM-yyyy HH:mm:ss". */
  public final String formatDateTime(Calendar calendar) {
    // Uses the same pattern that getDateTimePattern returns, with the English locale.
    SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.ENGLISH);
    String formatted = sdf.format(calendar.getTime());
    return formatted;
  }

  /** Returns full day of week name (e.g. Monday) in app locale. */
  public final String getDayName(Calendar calendar, Context context) {
    // The app locale, not the device default, decides the day name's language.
    String dayName =
        calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, LocaleHelper.getAppLocale(context));
    return dayName;
  }

  /** Returns list of [start, end] calendars for the given date range selection index. */
  public final ArrayList<Calendar> getDateRangesShort(int index) {
    ArrayList<Calendar> dates = new ArrayList<>();
    // Same ranges as getDateRangesForPeriod but numbered differently: here 4 is the current Sunday
    // week, there it is the last 14 days, so callers must use the numbering that matches their
    // menu.
    switch (index) {
      case 1: // TODAY
        dates.add(getStartOfDay(false));
        dates.add(getCurrentOrYesterdayEnd(false));
        break;
      case 2: // YESTERDAY
        dates.add(getStartOfDay(true));
        dates.add(getCurrentOrYesterdayEnd(true));
        break;
      case 3: // LAST_7_DAYS
        dates.add(getDayOffsetStart(-6));
        dates.add(getNowCalendar());
        break;
      case 4: // CURRENT_SUNDAY_WEEK
        dates.add(getSundayWeekToDateRange().get(0));
        dates.add(getSundayWeekToDateRange().get(1));
        break;
      case 5: // CURRENT_MONDAY_WEEK
        dates.add(getWeekToDateRange().get(0));
        dates.add(getWeekToDateRange().get(1));
        break;
      case 6: // PREVIOUS_MONDAY_WEEK
        dates.add(getPreviousWeekRange().get(0));
        dates.add(getPreviousWeekRange().get(1));
        break;
      case 7: // PREVIOUS_SUNDAY_WEEK
        dates.add(getLastSundayWeekRange().get(0));
        dates.add(getLastSundayWeekRange().get(1));
        break;
      default:
        break;
    }
    return dates;
  }

  private Calendar getNowCalendar() {
    return Calendar.getInstance();
  }

  /** "Today" / "Yesterday" start: 00:00:00. */
  private Calendar getStartOfDay(boolean yesterday) {
    Calendar calendar = Calendar.getInstance();
    // The time is zeroed before the day shift, so yesterday's start is 00:00:00 of the previous
    // date.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    if (yesterday) {
      calendar.add(Calendar.DATE, -1);
    }
    return calendar;
  }

  /** "Yesterday" end (23:59:59) or current time. */
  private Calendar getCurrentOrYesterdayEnd(boolean yesterday) {
    Calendar calendar = Calendar.getInstance();
    // Without yesterday, the current moment is returned, so today's range ends now.
    if (yesterday) {
      calendar.add(Calendar.DATE, -1);
      calendar.set(Calendar.HOUR_OF_DAY, 23);
      calendar.set(Calendar.MINUTE, 59);
      calendar.set(Calendar.SECOND, 59);
    }
    return calendar;
  }

  private ArrayList<Calendar> getPreviousMonthRange() {
    Calendar cal = Calendar.getInstance();
    // Stepping back from the 31st into a shorter month clamps the day; it is then set to the first
    // anyway.
    cal.add(Calendar.MONTH, -1);
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);

    Calendar cal1 = Calendar.getInstance();
    cal1.add(Calendar.MONTH, -1);
    cal1.set(Calendar.HOUR_OF_DAY, 23);
    cal1.set(Calendar.MINUTE, 59);
    cal1.set(Calendar.SECOND, 59);
    // The day is set last, after the month shift, so getActualMaximum reads the previous month's
    // length, such as 30 for a 30-day month.
    cal1.set(Calendar.DAY_OF_MONTH, cal1.getActualMaximum(Calendar.DAY_OF_MONTH));

    ArrayList<Calendar> dates = new ArrayList<>();
    dates.add(cal);
    dates.add(cal1);
    return dates;
  }

  private Calendar getDayOffsetStart(int dayOffset) {
    Calendar weekStart = Calendar.getInstance();
    // A negative day offset rolls back across month and year ends.
    weekStart.add(Calendar.DAY_OF_MONTH, dayOffset);
    weekStart.set(Calendar.HOUR_OF_DAY, 0);
    weekStart.set(Calendar.MINUTE, 0);
    weekStart.set(Calendar.SECOND, 0);
    return weekStart;
  }

  private ArrayList<Calendar> getPreviousWeekRange() {
    Calendar cal = Calendar.getInstance();
    cal.setFirstDayOfWeek(Calendar.MONDAY);
    // Example: on a Wednesday, one week back is the previous Wednesday; with Monday as the first
    // day, that week's Monday is two days earlier and its Sunday four days later.
    cal.add(Calendar.WEEK_OF_YEAR, -1);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

    Calendar cal1 = Calendar.getInstance();
    cal1.setFirstDayOfWeek(Calendar.MONDAY);
    cal1.add(Calendar.WEEK_OF_YEAR, -1);
    cal1.set(Calendar.HOUR_OF_DAY, 23);
    cal1.set(Calendar.MINUTE, 59);
    cal1.set(Calendar.SECOND, 59);
    // Sunday closes a Monday-first week, so the end falls six days after the start.
    cal1.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

    ArrayList<Calendar> dates = new ArrayList<>();
    dates.add(cal);
    dates.add(cal1);
    return dates;
  }

  /**
   * Both ends step back one week first and then pick Sunday and Saturday of that week. The week
   * is taken to start on Sunday, so Sunday always comes first.
   */
  private ArrayList<Calendar> getLastSundayWeekRange() {
    Calendar lastSundayCalendar = Calendar.getInstance();
    lastSundayCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
    lastSundayCalendar.add(Calendar.WEEK_OF_YEAR, -1);
    lastSundayCalendar.set(Calendar.HOUR_OF_DAY, 0);
    lastSundayCalendar.set(Calendar.MINUTE, 0);
    lastSundayCalendar.set(Calendar.SECOND, 0);
    lastSundayCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

    Calendar lastSatCalendar = Calendar.getInstance();
    lastSatCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
    lastSatCalendar.add(Calendar.WEEK_OF_YEAR, -1);
    lastSatCalendar.set(Calendar.HOUR_OF_DAY, 23);
    lastSatCalendar.set(Calendar.MINUTE, 59);
    lastSatCalendar.set(Calendar.SECOND, 59);
    lastSatCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

    ArrayList<Calendar> dates = new ArrayList<>();
    dates.add(lastSundayCalendar);
    dates.add(lastSatCalendar);
    return dates;
  }

  private ArrayList<Calendar> getMonthToDateRange() {
    Calendar cal = Calendar.getInstance();
    // The first day of this month at 00:00:00; the end is the moment of the call.
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);

    ArrayList<Calendar> dates = new ArrayList<>();
    dates.add(cal);
    dates.add(Calendar.getInstance());
    return dates;
  }

  /**
   * Setting DAY_OF_WEEK stays inside the calendar's current week. That week is taken to start on
   * Monday.
   */
  private ArrayList<Calendar> getWeekToDateRange() {
    Calendar cal = Calendar.getInstance();
    // On a Sunday this gives the Monday six days earlier, since Sunday ends a Monday-first week.
    cal.setFirstDayOfWeek(Calendar.MONDAY);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

    ArrayList<Calendar> dates = new ArrayList<>();
    dates.add(cal);
    dates.add(Calendar.getInstance());
    return dates;
  }

  private ArrayList<Calendar> getSundayWeekToDateRange() {
    Calendar cal = Calendar.getInstance();
    // With Sunday as the first day, the start is the latest Sunday, or today when today is Sunday.
    cal.setFirstDayOfWeek(Calendar.SUNDAY);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

    ArrayList<Calendar> dates = new ArrayList<>();
    dates.add(cal);
    dates.add(Calendar.getInstance());
    return dates;
  }

  /** Returns year string (e.g. "2025") from calendar. */
  public final String getYear(Calendar calendar) {
    return String.valueOf(calendar.get(Calendar.YEAR));
  }
}
