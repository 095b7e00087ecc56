/*
 * Binds a row with icon, title and text, plus lines for mistakes, time limit and rounds taken from
 * the item's extras. The icon, title and text must be set on the item, or the base bind helpers
 * throw.
 */
package app.ui.rows;

import android.view.View;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;

public final class MistakesRowViewHolder extends ScreenItemViewHolder {
    public final TextView mistakesText;
    public final TextView roundsText;
    public final TextView timeLimitText;

    public MistakesRowViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        findIconView();
        findTitleView();
        findTextView();
        this.mistakesText = (TextView) view.findViewById(R.id.textMistakes);
        this.timeLimitText = (TextView) view.findViewById(R.id.textTimeLimit);
        this.roundsText = (TextView) view.findViewById(R.id.textRounds);
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        bindIcon(appScreenItem);
        bindTitle(appScreenItem);
        bindText(appScreenItem);
        boolean hasMistakes = false;
        // The mistakes line is shown only when a "mistakes" extra exists; otherwise it is made
        // GONE so it takes no space. Time limit and rounds are always written.
        if (appScreenItem.extras.get("mistakes") != null) {
            hasMistakes = true;
        }
        TextView mistakesView = this.mistakesText;
        if (hasMistakes) {
            mistakesView.setText(appScreenItem.getExtra("mistakes"));
            mistakesView.setVisibility(View.VISIBLE);
        } else {
            mistakesView.setVisibility(View.GONE);
        }
        this.timeLimitText.setText(appScreenItem.getExtra("timeLimit"));
        this.roundsText.setText(appScreenItem.getExtra("rounds"));
    }
}
