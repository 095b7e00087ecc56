/*
 * Binds one score entry by copying the item's "rank", "value" and "created" extras into three text
 * views. It looks up none of the base class views, so the inherited icon, title and text fields
 * stay null and no base bind helper may be called on it.
 */
package app.ui.rows;

import android.view.View;
import android.widget.TextView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;

public final class ScoreEntryViewHolder extends ScreenItemViewHolder {
    public final TextView createdText;
    public final TextView rankText;
    public final TextView valueText;

    public ScoreEntryViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        this.rankText = (TextView) view.findViewById(R.id.textScoreRank);
        this.valueText = (TextView) view.findViewById(R.id.textScoreValue);
        this.createdText = (TextView) view.findViewById(R.id.textScoreCreated);
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        this.rankText.setText(appScreenItem.getExtra("rank"));
        this.valueText.setText(appScreenItem.getExtra("value"));
        this.createdText.setText(appScreenItem.getExtra("created"));
    }
}
