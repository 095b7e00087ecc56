/*
 * Drives a workout reminder settings row with a switch, a reminder time text and a permission
 * warning with its row. refresh reads today's ReminderSchedule and the permission state, then sets
 * the switch, visibilities, bottom padding and formatted time; it runs on attach, on host updates
 * and on shared-preference changes whose key has the reminder prefix. While attached, the view
 * listens to the default shared preferences and, when a ViewHost is found up the view tree, to
 * that host's events and the permission status; detaching removes each registration. The updating
 * flag stops refresh from re-entering while widgets it changes fire callbacks.
 */
package com.belrolin.brain.android.ui.workout.reminder;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import unnamed.AppContext;
import unnamed.CalendarUtils;
import unnamed.HostActivity;
import unnamed.HostListener;
import unnamed.ReminderCheckedListener;
import unnamed.ReminderClickListener;
import unnamed.ReminderPermissionState;
import unnamed.ReminderPermissions;
import unnamed.ReminderSchedule;
import unnamed.ReminderSettings;
import unnamed.Services;
import unnamed.StateObserver;
import unnamed.Typefaces;
import unnamed.TypefaceSwitch;
import unnamed.ViewAction;
import unnamed.ViewActions;
import unnamed.ViewHost;

public class WorkoutReminderView extends ConstraintLayout implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        HostListener {
    public static final int INITIAL_STEP = 0;
    public final ReminderSettings reminderStore = (ReminderSettings) Services.get(ReminderSettings.class);
    public final ReminderPermissions reminderPolicy = (ReminderPermissions) Services.get(ReminderPermissions.class);
    // Observer for the reminder permission state
    public final StateObserver preferenceListener = new StateObserver(this, (byte) 26);
    public TextView timeText;
    public TypefaceSwitch reminderSwitch;
    public View detailsView;
    public ViewHost host;
    public String source;
    public View reminderRow;
    /**
     * Read after the superclass constructor has applied the XML padding, so it keeps the inflated
     * bottom padding that refresh restores.
     */
    public final int bottomPadding = getPaddingBottom();
    public boolean updating;

    public WorkoutReminderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setOnClickListener(new ReminderClickListener(this, (byte) 2));
        ViewActions.attach(this, new ViewAction(this, (byte) 5));
    }

    @Override
    public final void onHostUpdated(ViewHost owner) {
        refresh();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        PreferenceManager.getDefaultSharedPreferences(AppContext.instance)
                .registerOnSharedPreferenceChangeListener(this);

        ViewHost h = null;

        // Climbs parents until a view tagged with a ViewHost is found; the walk ends when a parent
        // is neither a View nor recoverable from the tag, leaving h null.
        for (View v = this; v != null; ) {

            // Stop at the first view tagged with a host
            Object tag = v.getTag(2131296879);
            if (tag instanceof ViewHost) {
                h = (ViewHost) tag;
                break;
            }

            // Detached views may keep their parent in a tag
            ViewParent parent = v.getParent();
            if (parent == null) {
                Object parentTag = v.getTag(2131296878);
                parent = parentTag instanceof ViewParent
                        ? (ViewParent) parentTag
                        : null;
            }
            v = parent instanceof View
                    ? (View) parent
                    : null;
        }

        host = h;
        // Suppress refreshes while registering
        updating = true;

        // Without a host nothing is registered, and onDetachedFromWindow skips removal because
        // host stays null.
        if (h != null) {
            h.getEvents().add(this);

            // Observe the reminder permission state
            ReminderPermissionState.of(findHost()).status.subscribe(host, preferenceListener);
        }

        updating = false;

        // The flag is cleared first so this single refresh runs with the registrations in place.
        refresh();
    }

    @Override
    public final void onDetachedFromWindow() {
        PreferenceManager.getDefaultSharedPreferences(AppContext.instance)
                .unregisterOnSharedPreferenceChangeListener(this);

        if (host != null) {
            // Remove host callbacks
            host.getEvents().remove(this);
            // Resolves the permission state through findHost again, so the context chain must
            // still reach the HostActivity at detach.
            ReminderPermissionState.of(findHost()).status.unsubscribe(preferenceListener);
            host = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // refresh uses these four views without null checks, so the layout must contain all four
        // ids.
        reminderSwitch = findViewById(2131296781);
        reminderSwitch.setTypeface(Typefaces.forWeight(this.getContext(),
                700));
        timeText = findViewById(2131296376);
        detailsView = findViewById(2131296832);
        reminderRow = findViewById(2131296375);
        this.reminderRow.setOnClickListener(new ReminderClickListener(this, (byte) 0));
        this.reminderSwitch.setOnCheckedChangeListener(new ReminderCheckedListener(this, (byte) 1));
        this.timeText.setOnClickListener(new ReminderClickListener(this, (byte) 1));
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Null keys and keys without the reminder prefix are ignored.
        if (key != null && key.startsWith("settings_workout_reminder_")) {
            refresh();
        }
    }

    // Walks up the context wrappers to the hosting activity
    public final HostActivity findHost() {
        Context context;

        // Unwraps ContextWrapper layers until a HostActivity or a non-wrapper context is reached;
        // the cast below needs the chain to contain a HostActivity.
        for (context = getContext();
             context instanceof ContextWrapper && !(context instanceof HostActivity);
             context = ((ContextWrapper) context).getBaseContext()
                ) {
        }

        return (HostActivity) context;
    }

    // Set view to show states such as reminder enabled
    public final void refresh() {
        if (updating) {
            return;
        }

        // Mark updating to prevent refresh again from widget callbacks
        updating = true;
        Calendar today = CalendarUtils.now();
        ReminderSchedule schedule = ReminderSettings.forDate(today);
        boolean reminderEnabled = schedule.enabled;
        reminderSwitch.setChecked(reminderEnabled);
        timeText.setVisibility(reminderEnabled
                ? View.VISIBLE
                : View.GONE
        );
        boolean showWarning = false;

        if (reminderEnabled) {
            // A missing or false permission status counts as not granted, so the warning shows
            // only when the reminder is on and neither check grants permission.
            showWarning = !ReminderPermissions.hasPermission()
                    && !Boolean.TRUE.equals(ReminderPermissionState.of(findHost()).status.current());
        }

        // With the reminder on and no warning, the bottom padding matches the top; otherwise the
        // original bottom padding is used.
        setPaddingRelative(getPaddingStart(),
                getPaddingTop(),
                getPaddingEnd(),
                reminderEnabled && !showWarning
                        ? getPaddingTop()
                        : bottomPadding
        );
        int reminderHour = schedule.getHour();
        int reminderMinute = schedule.getMinute();
        // Hour and minute are formatted in UTC so they show unchanged
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
        TimeZone utc = TimeZone.getTimeZone("UTC");
        Calendar reminderTime = new GregorianCalendar(utc);
        // Clearing leaves the epoch date in UTC, so an hour of 7 and minute of 30 print as 7:30 in
        // the device's 12- or 24-hour style with no zone shift.
        reminderTime.clear();
        reminderTime.set(Calendar.HOUR_OF_DAY, reminderHour);
        reminderTime.set(Calendar.MINUTE, reminderMinute);
        // The clone gets the UTC zone, leaving the formatter from getTimeFormat untouched.
        DateFormat utcFormat = (DateFormat) timeFormat.clone();
        utcFormat.setTimeZone(utc);
        String formattedTime = utcFormat.format(reminderTime.getTime());
        timeText.setText(getContext().getString(
                2131821641,
                formattedTime
        ));
        detailsView.setVisibility(showWarning
                ? View.VISIBLE
                : View.GONE
        );
        // The warning and its row always share one visibility.
        reminderRow.setVisibility(showWarning
                ? View.VISIBLE
                : View.GONE
        );
        // Cleared only at the end, so switch callbacks fired by setChecked above still find it
        // set.
        updating = false;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
