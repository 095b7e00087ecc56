/*
 * Builds the workout screens: the workout menu, the category and weakest-area pickers, and the
 * end-of-workout calendar and highlights screens. Each builder returns a new AppScreen. Buttons
 * that start a workout target actionTarget(18) and name their kind in a "workoutType" extra:
 * classic, category (with a "workoutCategory" extra) or weakest. Workout records are read through
 * DatabaseAccess.db to mark this week's workout days and to tell whether the last workout was
 * today.
 */
package app.screens;

import androidx.datastore.preferences.protobuf.Navigation;

import app.game.DatabaseAccess;
import app.game.ResourceKeys;
import app.game.TextFormatter;
import app.util.DateUtils;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.AppScreenItem.Type;
import com.belrolin.brain.model.Workout;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

abstract public class WorkoutScreens extends GameScreens {

    /**
     * The category name builds both keys. For example, "math" gives the icon "category_math" and
     * the description key "category_math_description".
     */
    public static void addWorkoutCategoryButton(AppScreen appScreen, String category) {
        String title = TextFormatter.categoryTitle(category);
        String caption = "category_" + category;
        String description = TextFormatter.strings.get(caption + "_description");
        AppScreenItem appScreenItem = appScreen.addItem(Type.buttonIconText, title, description, Navigation.actionTarget(18));
        appScreenItem.icon = caption;
        appScreenItem.putExtra("workoutType", "category");
        appScreenItem.putExtra("workoutCategory", category);
    }

    /**
     * Shown after a workout. It marks which days of the current week have a workout, adds the
     * current streak, and continues to screenTarget(44) with the finished game.
     */
    public static AppScreen buildWorkoutCalendarScreen(AppScreenItem item) {
        AppScreen appScreen;
        AppScreenItem appScreenItem;

        appScreen = new AppScreen("c_game_results");
        appScreen.hidden = true;

        // Marks the days of the current week (Sunday to Saturday) with a workout
        Calendar now = Calendar.getInstance(Locale.ENGLISH);
        boolean[] weekdayResults = new boolean[7];
        Calendar startTime = Calendar.getInstance(Locale.ENGLISH);
        startTime.setTimeInMillis(now.getTimeInMillis());
        // Setting DAY_OF_WEEK stays within the current week, so start moves to that week's Sunday
        // and end to its Saturday. With Locale.ENGLISH, Sunday is the first day of the week.
        startTime.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        Calendar endTime = Calendar.getInstance(Locale.ENGLISH);
        endTime.setTimeInMillis(now.getTimeInMillis());
        endTime.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);

        // Bounds are passed as millisecond strings and compared with the created column, both ends
        // inclusive.
        String[] whereArgs = new String[]{
                String.valueOf(startTime.getTimeInMillis()),
                String.valueOf(endTime.getTimeInMillis())
        };
        String sql = "SELECT * FROM WORKOUT WHERE created >= ? AND created <= ?";
        Iterator iterator = DatabaseAccess.db.queryTyped(Workout.class, sql, whereArgs).iterator();
        while (iterator.hasNext()) {
            Workout createdDate = (Workout) iterator.next();
            Calendar weekday = Calendar.getInstance(Locale.ENGLISH);
            weekday.setTimeInMillis(createdDate.created);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index
            // from 0 to 6. Several workouts on one day set the same flag. For example, a Wednesday
            // workout sets index 3.
            weekdayResults[weekday.get(Calendar.DAY_OF_WEEK) - 1] = true;
        }

        long streak = statsRepository.getStat("workouts_streak_current");
        // A streak below 1 gives empty text. Otherwise the day count is put into plural form, so 3
        // uses the plural text for three days.
        String streakText = streak < 1
                ? ""
                : TextFormatter.format("workout_streak_current", TextFormatter.strings.getPlural("c_calendar_duration_day", streak));

        Type customWorkoutCalendar = Type.customWorkoutCalendar;
        appScreenItem = appScreen.addCustom(customWorkoutCalendar);
        appScreenItem.setTitle("c_game_congratulations");
        appScreenItem.setText("workout_finished_today");
        // The boolean array goes into extras directly rather than through putExtra.
        appScreenItem.extras.put("streakData", weekdayResults);
        appScreenItem.putExtra("streakText", streakText);

        Type buttonIconText = Type.buttonIconText;
        appScreenItem = appScreen.addButton(buttonIconText, "c_continue", Navigation.screenTarget(44));
        appScreenItem.icon = "next";
        appScreenItem.game = item.game;

        return appScreen;
    }

    /**
     * Offers the four categories in a fixed order: logic, memory, math, focus.
     */
    public static AppScreen buildWorkoutCategoriesScreen() {
        AppScreenItem appScreenItem;

        AppScreen appScreen = new AppScreen("category");

        appScreenItem = appScreen.addPanel(Type.panelText);
        appScreenItem.setText("category_select");

        addWorkoutCategoryButton(appScreen, "logic");
        addWorkoutCategoryButton(appScreen, "memory");
        addWorkoutCategoryButton(appScreen, "math");
        addWorkoutCategoryButton(appScreen, "focus");

        return appScreen;
    }

    /**
     * Passes the finished game to the custom highlights item. Both follow-up buttons are marked
     * selected.
     */
    public static AppScreen buildWorkoutHighlightsScreen(AppScreenItem item) {
        AppScreen appScreen;
        AppScreenItem appScreenItem;
        appScreen = new AppScreen("c_game_results");
        appScreen.hidden = true;

        appScreenItem = appScreen.addCustom(Type.customWorkoutHighlights);
        appScreenItem.setTitle("workout_highlights");
        appScreenItem.game = item.game;

            /*start workout*/
        Type buttonIconText = Type.buttonIconText;
        appScreenItem = appScreen.addButton(buttonIconText, "workout_new", Navigation.screenTarget(45));
        appScreenItem.icon = "workout";
        appScreenItem.selected = true;
            /*performance*/
        appScreenItem = appScreen.addButton(buttonIconText, "performance", Navigation.screenTarget(24));
        appScreenItem.icon = "performance";
        appScreenItem.selected = true;

        addHomeButton(appScreen);

        return appScreen;
    }

    /**
     * Menu of workout kinds. Only the most recent record from DatabaseAccess.db.last() is checked.
     * If it was created on today's date, the classic button is relabeled "customize_classic" and
     * levelIconKey gets 48 instead of 6. With no workout yet, finishedToday stays false.
     */
    public static AppScreen buildWorkoutsScreen() {
        AppScreenItem appScreenItem;

        AppScreen appScreen = new AppScreen("workouts");
        Workout lastDate = (Workout) DatabaseAccess.db.last();
        boolean finishedToday = false;
        if (lastDate != null) {
            Date lastWorkout = new Date(lastDate.created);
            finishedToday = DateUtils.isSameDay(new Date(), lastWorkout);
        }
        int caption = finishedToday ? 48 : 6;
        String title = finishedToday ? "customize_classic" : "workout_today";
        String buttonCaption = TextFormatter.joinLines(new String[]{"workout_description_short", "workout_select_type"});

        appScreenItem = appScreen.addPanel(Type.panelIconTitleText);
        appScreenItem.icon = "workout";
        appScreenItem.setTitle("workouts");
        appScreenItem.setText(buttonCaption);

        int iconLevel = caption;
        appScreenItem = appScreen.addButton(Type.buttonIconText, title, Navigation.actionTarget(18));
        appScreenItem.icon = ResourceKeys.levelIconKey(iconLevel);
        appScreenItem.putExtra("workoutType", "classic");
        appScreenItem = appScreen.addButton(Type.buttonIconText, "customize_weakest", Navigation.screenTarget(46));
        appScreenItem.icon = "weakest";
        appScreenItem = appScreen.addButton(Type.buttonIconText, "category", Navigation.screenTarget(43));
        appScreenItem.icon = "category";

        return appScreen;
    }

    public static AppScreen buildWeakestWorkoutScreen() {
        AppScreenItem appScreenItem;

        AppScreen appScreen = new AppScreen("customize_weakest");

        appScreenItem = appScreen.addPanel(Type.panelIconTitleText);
        appScreenItem.icon = "weakest";
        appScreenItem.setTitle("customize_weakest");
        appScreenItem.setText("customize_weakest_description");

        // The "weakest" workoutType is the only thing that sets this start button apart from the
        // classic and category ones, which share actionTarget(18).
        AppScreenItem startButton = appScreen.addStartButton(Navigation.actionTarget(18));
        startButton.putExtra("workoutType", "weakest");

        return appScreen;
    }
}
