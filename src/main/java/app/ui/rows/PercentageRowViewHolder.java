/*
 * Binds a row with a percentage donut and the item's text. The donut uses the
 * percentage_standalone text size and stroke width instead of the percentage_row ones, and
 * bindText throws if the item has no text.
 */
package app.ui.rows;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;

import app.flip.CardUtils;

public final class PercentageRowViewHolder extends ScreenItemViewHolder {
    public PercentageRowViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        findPercentageView();
        findTextView();
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        CardUtils.styleProgress(this.percentage, appScreenItem.percentage, R.dimen.percentage_standalone_text_size, R.dimen.percentage_standalone_stroke_width);
        bindText(appScreenItem);
    }
}
