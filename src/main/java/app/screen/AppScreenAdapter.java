/*
 * Turns an AppScreen's item list into RecyclerView rows, one row per entry in screen.items. A
 * row's view type is the integer that ScreenItemTypes.typeIndex gives for the item's Type.
 * onCreateViewHolder maps that integer back through ScreenItemTypes.types, takes the Type's layout
 * from layoutIds, inflates it and picks a holder class for the Type. onBindViewHolder then hands
 * the item to that holder. Clicks on every row go to the one listener passed in at construction.
 */
package app.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreen;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.AppScreenItem.Type;

import app.screens.ScreenItemTypes;

import app.ui.rows.ChartRowViewHolder;
import app.ui.rows.ChevronRowViewHolder;
import app.ui.rows.ChevronTextRowViewHolder;
import app.ui.rows.HighlightsRowViewHolder;
import app.ui.rows.MistakesRowViewHolder;
import app.ui.rows.NativeAdIconViewHolder;
import app.ui.rows.NativeAdTextViewHolder;
import app.ui.rows.PercentageRowViewHolder;
import app.ui.rows.PercentageTextRowViewHolder;
import app.ui.rows.ScoreEntryViewHolder;
import app.ui.rows.ScreenItemViewHolder;
import app.ui.rows.ScoresRowViewHolder;
import app.ui.rows.TextRowViewHolder;
import app.ui.rows.TitleTextRowViewHolder;
import app.ui.rows.TypedRowViewHolder;
import app.ui.rows.WorkoutStreakViewHolder;

import java.util.HashMap;

public final class AppScreenAdapter extends RecyclerView.Adapter {

    /**
     * Layout resource for each item Type; a Type missing here makes onCreateViewHolder throw.
     * Every key registered below also has its own case in the switch in onCreateViewHolder, so a
     * new Type needs an entry in both places.
     */
    public static final HashMap layoutIds = new HashMap();

    static {
        layoutIds.put(Type.buttonText, R.layout.row_button_text);
        layoutIds.put(Type.buttonIconText, R.layout.row_button_icon_text);
        layoutIds.put(Type.buttonIconTextStars, R.layout.row_button_icon_text_stars);
        layoutIds.put(Type.buttonIconTextStarsPercentage, R.layout.row_button_icon_text_stars_percentage);
        layoutIds.put(Type.buttonTextStars, R.layout.row_button_text_stars);
        layoutIds.put(Type.buttonTextStarsPercentage, R.layout.row_button_text_stars_percentage);

        layoutIds.put(Type.chart, R.layout.row_chart);

        layoutIds.put(Type.header, R.layout.row_header);

        layoutIds.put(Type.keyValue, R.layout.row_key_value);

        layoutIds.put(Type.nativeAdContent, R.layout.row_native_ad_content);
        layoutIds.put(Type.nativeAdInstall, R.layout.row_native_ad_install);

        layoutIds.put(Type.textChevron, R.layout.row_text_chevron);
        layoutIds.put(Type.textPercentage, R.layout.row_text_percentage);

        layoutIds.put(Type.panelIconText, R.layout.row_panel_icon_text);
        layoutIds.put(Type.panelIconTitle, R.layout.row_panel_icon_title);
        layoutIds.put(Type.panelIconTitleSubtitleText, R.layout.row_panel_icon_title_subtitle_text);
        layoutIds.put(Type.panelIconTitleText, R.layout.row_panel_icon_title_text);
        layoutIds.put(Type.panelText, R.layout.row_panel_text);
        layoutIds.put(Type.panelTitleText, R.layout.row_panel_title_text);

        layoutIds.put(Type.customGameScores, R.layout.row_custom_game_scores);
        layoutIds.put(Type.customPerformanceByGameAndLevel, R.layout.row_custom_performance_by_game_and_level);
        layoutIds.put(Type.customPerformancePercentile, R.layout.row_custom_performance_percentile);
        layoutIds.put(Type.customQuestLevel, R.layout.row_custom_quest_level);
        layoutIds.put(Type.customWorkoutCalendar, R.layout.row_custom_workout_calendar);
        layoutIds.put(Type.customWorkoutHighlights, R.layout.row_custom_workout_highlights);
    }

    /**
     * Shared by every holder this adapter creates; the adapter keeps no other per-row state.
     */
    public final View.OnClickListener clickListener;
    public final AppScreen screen;

    public AppScreenAdapter(View.OnClickListener clickListener, AppScreen screen) {
        this.clickListener = clickListener;
        this.screen = screen;
    }

    @Override
    public final int getItemCount() {
        // Positions run from 0 to screen.size() - 1 and are used directly as indexes into
        // screen.items below, so size() has to agree with the number of items.
        return screen.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every Type on the screen needs an entry in ScreenItemTypes.typeIndex, because the
        // looked-up value is unboxed into the returned int. RecyclerView reuses a holder only for
        // rows with the same returned value, so a holder only meets items of the Type it was built
        // for.
        final Type type = screen.items.get(position).type;
        return ScreenItemTypes.typeIndex.get(type);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppScreenItem item = screen.items.get(position);
        // Every holder built by onCreateViewHolder must be a ScreenItemViewHolder for this cast to
        // succeed.
        final ScreenItemViewHolder typedHolder = (ScreenItemViewHolder) holder;
        typedHolder.bind(item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType: for an item of type panelText, its typeIndex value comes back
        // here as viewType, types yields panelText again, and layoutIds gives row_panel_text.
        final Type type = ScreenItemTypes.types.get(viewType);
        final Integer layoutId = (Integer) layoutIds.get(type);
        if (layoutId == null) {
            throw new RuntimeException("Template for type '" + type + "' is not registered in AppScreenAdapter");
        }

        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's root LayoutParams be resolved against it.
        final View view = inflater.inflate(layoutId, parent, false);
        // Several Types share a holder class: the six button types go to ChevronRowViewHolder and
        // the six panel types to TypedRowViewHolder, and both of these also receive the Type to
        // tell the layouts apart. Every other Type has a holder class of its own.
        switch (type) {
            case buttonText:
            case buttonIconText:
            case buttonIconTextStars:
            case buttonIconTextStarsPercentage:
            case buttonTextStars:
            case buttonTextStarsPercentage:
                return new ChevronRowViewHolder(view, type, clickListener);

            case chart:
                return new ChartRowViewHolder(view, clickListener);

            case header:
                return new TextRowViewHolder(view, clickListener);

            case keyValue:
                return new TitleTextRowViewHolder(view, clickListener);

            case nativeAdContent:
                return new NativeAdTextViewHolder(view, clickListener);

            case nativeAdInstall:
                return new NativeAdIconViewHolder(view, clickListener);

            case textChevron:
                return new ChevronTextRowViewHolder(view, clickListener);

            case textPercentage:
                return new PercentageTextRowViewHolder(view, clickListener);

            case panelIconText:
            case panelIconTitle:
            case panelIconTitleSubtitleText:
            case panelIconTitleText:
            case panelText:
            case panelTitleText:
                return new TypedRowViewHolder(view, type, clickListener);

            case customGameScores:
                return new ScoresRowViewHolder(view, clickListener);

            case customPerformanceByGameAndLevel:
                return new ScoreEntryViewHolder(view, clickListener);

            case customPerformancePercentile:
                return new PercentageRowViewHolder(view, clickListener);

            case customQuestLevel:
                return new MistakesRowViewHolder(view, clickListener);

            case customWorkoutCalendar:
                return new WorkoutStreakViewHolder(view, clickListener);

            case customWorkoutHighlights:
                return new HighlightsRowViewHolder(view, clickListener);

            // Reached only by a Type that has a layout in layoutIds but no case above.
            default:
                throw new RuntimeException("Unknown type: " + type);
        }
    }
}
