/*
 * Binds a row of text and a percentage donut. The donut is styled through CardUtils.styleProgress
 * with the percentage_row text size and stroke width, and the item must carry text or bindText
 * throws.
 */
package app.ui.rows;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;

import app.flip.CardUtils;

public final class PercentageTextRowViewHolder extends ScreenItemViewHolder {
    public PercentageTextRowViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        findTextView();
        findPercentageView();
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        bindText(appScreenItem);
        CardUtils.styleProgress(this.percentage, appScreenItem.percentage, R.dimen.percentage_row_text_size, R.dimen.percentage_row_stroke_width);
    }
}
