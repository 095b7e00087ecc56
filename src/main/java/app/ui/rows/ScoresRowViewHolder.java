/*
 * Builds a scores table in a row. bind sets the optional icon and asks the game's mode for a
 * result title and a cheer line. It inflates one table row per listed score, with its formatted
 * time and stars. It then highlights the current game's row with bold text, a highlight
 * background, a zoom animation and star zooms spread over time. Exceptions from either stage go to
 * MiscHelpers.reportException, so a bad item leaves a partly built table instead of a crash.
 */
package app.ui.rows;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.brain.model.Game;
import com.belrolin.brain.model.GameContext;
import com.belrolin.brain.model.GameResult;
import com.belrolin.brain.model.Score;
import com.belrolin.brain.model.gameMode.GameMode;

import app.ads.NoopListener;
import app.crypto.MiscHelpers;
import app.flip.StarRating;
import app.flip.StarZoomTask;
import app.game.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public final class ScoresRowViewHolder extends ScreenItemViewHolder {
    public final TextView cheerText;
    public final TableLayout scoreTable;

    public ScoresRowViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        findIconView();
        findTitleView();
        this.scoreTable = (TableLayout) view.findViewById(R.id.tableScores);
        this.cheerText = (TextView) view.findViewById(R.id.textScoreCheer);
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        // A missing icon hides the icon view instead of calling bindIcon, which would throw.
        if (appScreenItem.icon == null) {
            this.icon.setVisibility(View.GONE);
        } else {
            bindIcon(appScreenItem);
        }
        Game game = appScreenItem.game;
        List<Score> list = appScreenItem.scores;
        int[] stats = appScreenItem.scoreStats;
        TextView titleView = this.title;
        TableLayout tableLayout = this.scoreTable;
        NoopListener scoreService = StarRating.scoreService;
        // These locals are declared outside the first try so the second try can read them. Every
        // path out of the first catch returns, so they are always assigned by then.
        LayoutInflater inflater;
        GameResult gameResult;
        int i;
        int rank;
        int resultIndex;
        int rowCount;
        String cheer;
        Exception e;
        try {
            inflater = LayoutInflater.from(tableLayout.getContext());
            tableLayout.removeAllViews();
            GameContext gameContext = game.context;
            GameMode gameMode = gameContext.mode;
            gameResult = gameContext.result;
            i = 0;
            // scoreStats is read by position. Index 0 is the rank passed to the formatter, 1 is
            // the table row to highlight, 2 is a flag equal to 1 for a new record, and 3 is the
            // number of rows to build.
            rank = stats[0];
            resultIndex = stats[1];
            boolean newRecord = stats[2] == 1;
            rowCount = stats[3];
            boolean singleScore = list.size() == 1;
            // With no rows to build, binding stops after the table has been cleared, and the title
            // and cheer line keep their earlier text.
            if (rowCount < 1) {
                return;
            }
            titleView.setText(gameMode.getResultTitle(game, newRecord, singleScore));
            cheer = gameMode.getCheerText(game);
        } catch (Exception e1) {
            e = e1;
            MiscHelpers.reportException(e);
            return;
        }
        TextView cheerView = this.cheerText;
        try {
            if (cheer == null) {
                cheerView.setVisibility(View.GONE);
            } else {
                cheerView.setText(cheer);
                cheerView.setVisibility(View.VISIBLE);
            }
            ArrayList scoreTexts = new ArrayList();
            // The score list must hold at least rowCount entries. Otherwise list.get throws, the
            // exception is reported, and only the rows built so far remain.
            for (int row = 0; row < rowCount; row++) {
                View inflate = inflater.inflate(R.layout.row_score_game_end, null);
                tableLayout.addView((TableRow) inflate.findViewById(R.id.tableRow));
                TextView scoreText = (TextView) inflate.findViewById(R.id.textScore);
                Score score = list.get(row);
                scoreText.setText(TextFormatter.formatScoreRow(row, rank, score.scoreTime));
                scoreTexts.add(scoreText);
                StarRating.setStarRating(inflate, score.stars);
            }
            // resultIndex must be below rowCount. That row's text is rewritten with the current
            // game's active time, and rank is passed as the first formatter argument where other
            // rows pass their row index.
            TextView resultText = (TextView) scoreTexts.get(resultIndex);
            resultText.setText(TextFormatter.formatScoreRow(rank, rank, gameResult.activeTime));
            // Style 1 is Typeface.BOLD.
            resultText.setTypeface(resultText.getTypeface(), 1);
            ((TableRow) resultText.getParent()).setBackgroundResource(R.drawable.background_score_highlight);
            resultText.startAnimation(AnimationUtils.loadAnimation(MiscHelpers.appContext, R.anim.score_zoom));
            StarRating.setStarRating(tableLayout.getChildAt(resultIndex), gameResult.score);
            View childAt = tableLayout.getChildAt(resultIndex);
            int starCount = gameResult.score;
            ArrayList stars = new ArrayList();
            stars.add(childAt.findViewById(R.id.star0));
            stars.add(childAt.findViewById(R.id.star1));
            stars.add(childAt.findViewById(R.id.star2));
            int delay = 0;
            // Counting on from i = 0, star k zooms after 200 * (k + 1) ms: a score of 2 posts
            // tasks at 200 ms and 400 ms.
            for (; i < starCount; i++) {
                delay += 200;
                new Handler().postDelayed(new StarZoomTask(i, stars), delay);
            }
            return;
        } catch (Exception e1) {
            e = e1;
        }
        MiscHelpers.reportException(e);
    }
}
