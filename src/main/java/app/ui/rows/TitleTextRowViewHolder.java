/*
 * Binds a row with a title and text from the item. Both are required, and a missing title throws
 * before the text is written.
 */
package app.ui.rows;

import android.view.View;

import com.belrolin.brain.model.AppScreenItem;

public final class TitleTextRowViewHolder extends ScreenItemViewHolder {
    public TitleTextRowViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        findTitleView();
        findTextView();
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        bindTitle(appScreenItem);
        bindText(appScreenItem);
    }
}
