/*
 * Binds a workout streak row: title, text, a row of check-mark icons built from a boolean array,
 * and a streak caption. bind reads the array from the "streakData" extra and clears the TableRow.
 * It then adds one new SvgImageView per entry in order and posts delayed StarZoomRunnable tasks
 * for the true entries, so the set entries zoom and ding one by one.
 */
package app.ui.rows;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.core.android.SvgImageView;

import app.ads.SvgCache;
import app.crypto.MiscHelpers;
import com.caverock.androidsvg.SVG;
import app.ui.GridLayoutParams;
import app.ui.ViewUtils;

public final class WorkoutStreakViewHolder extends ScreenItemViewHolder {
    public final TableRow streakRow;
    public final TextView streakText;

    public WorkoutStreakViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        findTitleView();
        findTextView();
        this.streakRow = (TableRow) view.findViewById(R.id.tableRowWorkoutStreak);
        this.streakText = (TextView) view.findViewById(R.id.textWorkoutStreak);
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        boolean[] streak;
        super.bind(appScreenItem);
        bindTitle(appScreenItem);
        bindText(appScreenItem);
        // When the extra is present it must be a boolean[], or the cast throws ClassCastException.
        // A missing extra yields no icons.
        Object data = appScreenItem.extras.get("streakData");
        if (data == null) {
            streak = new boolean[0];
        } else {
            streak = (boolean[]) data;
        }
        // Removing the earlier icons stops a rebind of this reused holder from adding a second
        // set.
        this.streakRow.removeAllViews();
        int column = 0;
        int delay = 200;
        for (boolean z : streak) {
            Context context = MiscHelpers.appContext;
            SVG loadSvg = SvgCache.loadSvg("checked");
            SvgImageView svgImageView = new SvgImageView(context);
            svgImageView.setSvg(loadSvg);
            // Each icon is 100 wide with a 1:1 aspect ratio and a margin of 2 on every side.
            svgImageView.setWidth(100);
            svgImageView.setAspectRatio(1.0d);
            this.streakRow.addView(svgImageView);
            GridLayoutParams gridLayoutParams = new GridLayoutParams();
            gridLayoutParams.marginLeft = 2;
            gridLayoutParams.marginRight = 2;
            gridLayoutParams.marginTop = 2;
            gridLayoutParams.marginBottom = 2;
            gridLayoutParams.row = 0;
            gridLayoutParams.column = column;
            gridLayoutParams.rowCount = 1;
            // Entry i goes to column i of a one-row grid declared as 7 columns wide, whatever the
            // array length.
            gridLayoutParams.columnCount = 7;
            ViewUtils.applyGridParams(svgImageView, 1, gridLayoutParams);
            // Set days zoom in one after another, 200 ms apart, starting at 200 ms. Unset days are
            // INVISIBLE, not GONE, so they keep their column. For example, {true, false, true}
            // zooms at 200 and 400 ms.
            if (z) {
                new Handler().postDelayed(new StarZoomRunnable(svgImageView), delay);
                delay += 200;
            } else {
                svgImageView.setVisibility(View.INVISIBLE);
            }
            column++;
        }
        this.streakText.setText(appScreenItem.getExtra("streakText"));
    }
}
