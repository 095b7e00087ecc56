/*
 * Fills a workout summary row with illustrated highlight lines. bind collects IllustratedLabel
 * entries from the workout's highlights and adds a correct-answer percentage. It then rebuilds the
 * table from scratch, one TableRow per label. Each row holds an inflated icon-and-text view that
 * is placed through ViewUtils.applyGridParams.
 */
package app.ui.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.IllustratedLabel;
import com.belrolin.brain.model.WorkoutHighlights;
import com.belrolin.core.android.SvgImageView;

import app.ads.SvgCache;
import app.crypto.MiscHelpers;
import app.game.DatabaseAccess;
import app.game.TextFormatter;
import app.ui.GridLayoutParams;
import app.ui.ViewUtils;
import app.util.InstanceCache;

import java.util.ArrayList;

public final class HighlightsRowViewHolder extends ScreenItemViewHolder {
    /**
     * Shared DatabaseAccess instance, fetched from InstanceCache once when the class loads.
     */
    public static final DatabaseAccess log = InstanceCache.getInstance(DatabaseAccess.class);
    public final TableLayout table;

    public HighlightsRowViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        findTitleView();
        this.table = (TableLayout) view.findViewById(R.id.tableLayout);
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        bindTitle(appScreenItem);
        WorkoutHighlights workoutHighlights = appScreenItem.game.context.workout.highlights;
        ArrayList labels = new ArrayList();
        // The new-record and new-stars highlights are always offered. The top-3, top-5 and top-10
        // highlights are each offered only while fewer than two labels have been collected, and
        // the count is checked again after every attempt.
        DatabaseAccess.addHighlight(labels, 45, workoutHighlights.newRecord, "workout_highlights_new_record");
        DatabaseAccess.addHighlight(labels, 40, workoutHighlights.newStars, "workout_highlights_new_stars");
        if (labels.size() < 2) {
            DatabaseAccess.addHighlight(labels, 39, workoutHighlights.top3, "workout_highlights_top_3");
        }
        if (labels.size() < 2) {
            DatabaseAccess.addHighlight(labels, 39, workoutHighlights.top5, "workout_highlights_top_5");
        }
        if (labels.size() < 2) {
            DatabaseAccess.addHighlight(labels, 39, workoutHighlights.top10, "workout_highlights_top_10");
        }
        int correct = workoutHighlights.correct;
        // The percentage uses integer division. It is skipped when no answers were counted, which
        // avoids dividing by zero: 7 correct and 3 wrong gives 700 / 10 = 70.
        int total = workoutHighlights.wrong + correct;
        if (total != 0) {
            labels.add(new IllustratedLabel("checked", TextFormatter.format("workout_highlights_correct_answers", (correct * 100) / total)));
        }
        TableLayout tableLayout = (TableLayout) this.table.findViewById(R.id.tableLayout);
        // Clearing first stops rows from an earlier bind of this reused holder from piling up.
        tableLayout.removeAllViews();
        int size = labels.size();
        for (int row = 0; row < size; row++) {
            TableRow tableRow = new TableRow(MiscHelpers.appContext);
            tableLayout.addView(tableRow);
            IllustratedLabel illustratedLabel = (IllustratedLabel) labels.get(row);
            String tag = illustratedLabel.tag;
            String text = TextFormatter.translate(illustratedLabel.text);
            // Each label view is inflated with no parent and then added to its own TableRow. Its
            // tag is the label's tag, and its text goes through TextFormatter.translate.
            View labelView = LayoutInflater.from(MiscHelpers.appContext).inflate(R.layout.ui_text_illustrated, null);
            labelView.setTag(tag);
            ((SvgImageView) labelView.findViewById(R.id.imageIllustrated)).setSvg(SvgCache.loadSvg(illustratedLabel.icon));
            ((TextView) labelView.findViewById(R.id.textIllustrated)).setText(text);
            tableRow.addView(labelView);
            // Label i is placed at row i of a single-column grid sized to the label count, with a
            // top margin of spacing_normal.
            GridLayoutParams gridLayoutParams = new GridLayoutParams();
            gridLayoutParams.row = row;
            gridLayoutParams.column = 0;
            gridLayoutParams.rowCount = size;
            gridLayoutParams.columnCount = 1;
            gridLayoutParams.marginTop = ViewUtils.resourceToDp(R.dimen.spacing_normal);
            ViewUtils.applyGridParams(labelView, 1, gridLayoutParams);
        }
    }
}
