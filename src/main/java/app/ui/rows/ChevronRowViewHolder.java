/*
 * Binds a row with text and a right chevron, plus an optional icon, three stars and a percentage
 * donut chosen by the item type's ordinal. The constructor looks up only the views that ordinal
 * needs, and bind fills exactly those. A holder must therefore be bound only with items of the
 * type it was built for. Otherwise a view that was never looked up stays null and its binding
 * fails.
 */
package app.ui.rows;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.core.android.SvgImageView;

import app.ads.SvgCache;
import app.flip.CardUtils;

public final class ChevronRowViewHolder extends ScreenItemViewHolder {
    public ChevronRowViewHolder(View view, AppScreenItem.Type type, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        findTextView();
        this.chevron = (SvgImageView) view.findViewById(R.id.iconChevron);
        // Ordinal 1 adds the icon; 2 adds icon and stars; 3 adds icon, stars and percentage; 4
        // adds stars; 5 adds stars and percentage. Any other ordinal keeps only text and chevron.
        switch (type.ordinal()) {
            case 1:
                findIconView();
                return;
            case 2:
                findIconView();
                findStarViews();
                return;
            case 3:
                findIconView();
                findStarViews();
                findPercentageView();
                return;
            case 4:
                findStarViews();
                return;
            case 5:
                findStarViews();
                findPercentageView();
                return;
            default:
                return;
        }
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        super.bind(appScreenItem);
        bindText(appScreenItem);
        // The chevron image is set on every bind, whatever the type.
        this.chevron.setSvg(SvgCache.loadSvg("chevron_right"));
        int ordinal = appScreenItem.type.ordinal();
        if (ordinal == 1) {
            bindIcon(appScreenItem);
        } else if (ordinal == 2) {
            bindIcon(appScreenItem);
            bindStars(appScreenItem);
        } else if (ordinal == 3) {
            bindIcon(appScreenItem);
            bindStars(appScreenItem);
            CardUtils.styleProgress(this.percentage, appScreenItem.percentage, R.dimen.percentage_row_text_size, R.dimen.percentage_row_stroke_width);
        } else if (ordinal == 4) {
            bindStars(appScreenItem);
        } else if (ordinal == 5) {
            bindStars(appScreenItem);
            CardUtils.styleProgress(this.percentage, appScreenItem.percentage, R.dimen.percentage_row_text_size, R.dimen.percentage_row_stroke_width);
        }
    }
}
