/*
 * Writes reminder events into the device calendar through the CalendarContract provider. addEvent
 * first gets a calendar id from calendarId, which takes the first calendar row or otherwise
 * creates a local calendar under ACCOUNT. It then inserts a daily recurring event and attaches an
 * alert reminder at its start. deleteEvent removes events by exact title.
 */
package shared.common.base.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Reminders in the device calendar: an event that repeats daily for a number of days and alerts at its start.
 * The events go into the first calendar, or into a local one made for the app when the device has none.
 */
public final class CalendarReminder {
    /**
     * Serves as the name, display name, account name and owner of the calendar created when the
     * device has none.
     */
    private static final String ACCOUNT = "step-rewards";

    private CalendarReminder() {
    }

    /** Adds the event at {@code start}, lasting {@code minutes}, repeated on {@code days} days; false when it fails. */
    public static boolean addEvent(Context context, String title, String description, long start, int days, int minutes) {
        long calendarId = calendarId(context);
        // A negative id means the local calendar could not be created, so no event is written.
        if (calendarId < 0) return false;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, start);
        // ISO 8601 duration: minutes 30 gives "PT30M". The provider takes DURATION rather than
        // DTEND for repeating events.
        event.put(CalendarContract.Events.DURATION, "PT" + minutes + "M");
        // days 7 gives "FREQ=DAILY;COUNT=7": seven daily occurrences, the first at start.
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;COUNT=" + days);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri added = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (added == null) return false;
        ContentValues reminder = new ContentValues();
        // The new event's id is the last path segment of the URI the insert returned.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(added.getLastPathSegment()));
        // Zero minutes: the alert fires at the event's start.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // If only the reminder insert fails, the event stays in the calendar and the result is
        // still false.
        return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    /** Deletes the events of this title. */
    public static void deleteEvent(Context context, String title) {
        // Matches the title exactly across every calendar, so any event with that title is
        // removed, not only those made here.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    private static long calendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the cursor; a null cursor or an empty table falls through to
        // creating a calendar.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider lets a calendar be inserted only as a sync adapter, naming the account in
        // the URI.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        Uri added = resolver.insert(uri, calendar);
        return added == null ? -1 : Long.parseLong(added.getLastPathSegment());
    }
}
