/*
 * Binds a row that shows only the item's text; bindText throws a RuntimeException when the item
 * has none.
 */
package app.ui.rows;

import android.view.View;

import com.belrolin.brain.model.AppScreenItem;

public final class TextRowViewHolder extends ScreenItemViewHolder {
    public TextRowViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        findTextView();
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        bindText(appScreenItem);
    }
}
