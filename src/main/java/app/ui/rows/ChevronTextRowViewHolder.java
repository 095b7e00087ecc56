/*
 * Binds a row with the item's text and a fixed chevron_right image. bindText throws if the item
 * has no text, so every item shown here needs one.
 */
package app.ui.rows;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.core.android.SvgImageView;

import app.ads.SvgCache;

public final class ChevronTextRowViewHolder extends ScreenItemViewHolder {
    public ChevronTextRowViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        findTextView();
        // The chevron view is looked up directly because the base class has no finder for it.
        this.chevron = (SvgImageView) view.findViewById(R.id.iconChevron);
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        bindText(appScreenItem);
        this.chevron.setSvg(SvgCache.loadSvg("chevron_right"));
    }
}
