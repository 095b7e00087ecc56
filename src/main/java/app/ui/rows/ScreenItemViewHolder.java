/*
 * Base class for the list's row holders. Subclass constructors call the find* methods to look up
 * only the child views their layout has, leaving the other fields null. Their bind overrides call
 * super.bind first, then the matching bind* helpers write item fields into those views. The icon,
 * text and title helpers throw a RuntimeException naming the item's tag when the value is missing,
 * so a misconfigured item fails at bind time.
 */
package app.ui.rows;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.android.ui.progress.DonutPercentageView;
import com.belrolin.brain.model.AppScreenItem;
import com.belrolin.core.android.SvgImageView;
import com.caverock.androidsvg.SVG;

import app.ads.NoopListener;
import app.ads.SvgCache;
import app.flip.StarRating;

public abstract class ScreenItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Child view references, each null until the matching find* method runs. chevron and subtitle
     * have no finder and are assigned directly by subclasses.
     */
    public SvgImageView chevron;
    public SvgImageView icon;
    public DonutPercentageView percentage;
    public SvgImageView star0;
    public SvgImageView star1;
    public SvgImageView star2;
    public TextView subtitle;
    public TextView text;
    public TextView title;

    public ScreenItemViewHolder(View view, View.OnClickListener onClickListener) {
        super(view);
        // The listener is attached once here, so every item later bound to this holder shares it.
        view.setOnClickListener(onClickListener);
    }

    public void bind(AppScreenItem appScreenItem) {
        // The item's scale value becomes the view's alpha, and its visible flag decides
        // clickability. Alpha, tag and clickability are written on every bind because the view is
        // reused between items.
        float f = appScreenItem.scale;
        View view = this.itemView;
        view.setAlpha(f);
        view.setTag(appScreenItem.tag);
        view.setClickable(appScreenItem.visible);
    }

    public final void findIconView() {
        this.icon = (SvgImageView) this.itemView.findViewById(R.id.iconRow);
    }

    public final void findPercentageView() {
        this.percentage = (DonutPercentageView) this.itemView.findViewById(R.id.percentageRow);
    }

    public final void findStarViews() {
        View view = this.itemView;
        this.star0 = (SvgImageView) view.findViewById(R.id.star0);
        this.star1 = (SvgImageView) view.findViewById(R.id.star1);
        this.star2 = (SvgImageView) view.findViewById(R.id.star2);
    }

    public final void findTextView() {
        this.text = (TextView) this.itemView.findViewById(R.id.textRowText);
    }

    public final void findTitleView() {
        this.title = (TextView) this.itemView.findViewById(R.id.textRowTitle);
    }

    public final void bindIcon(AppScreenItem appScreenItem) {
        String str = appScreenItem.icon;
        if (str != null) {
            this.icon.setSvg(SvgCache.loadSvg(str));
            return;
        }
        throw new RuntimeException("Icon is not set for item: " + appScreenItem.tag);
    }

    /**
     * A star count from 0 to 3 fills that many views from the left with star_yellow and the rest
     * with star_white_dashed, so 2 gives full, full, dashed. Any other count leaves all three
     * views unchanged. findStarViews must have run first.
     */
    public final void bindStars(AppScreenItem appScreenItem) {
        SvgImageView firstStar = this.star0;
        SvgImageView secondStar = this.star1;
        SvgImageView thirdStar = this.star2;
        int stars = appScreenItem.stars;
        NoopListener scoreService = StarRating.scoreService;
        SVG emptyStar = SvgCache.loadSvg("star_white_dashed");
        SVG fullStar = SvgCache.loadSvg("star_yellow");
        if (stars != 0) {
            if (stars != 1) {
                if (stars != 2) {
                    if (stars == 3) {
                        firstStar.setSvg(fullStar);
                        secondStar.setSvg(fullStar);
                        thirdStar.setSvg(fullStar);
                        return;
                    }
                    return;
                }
                firstStar.setSvg(fullStar);
                secondStar.setSvg(fullStar);
                thirdStar.setSvg(emptyStar);
                return;
            }
            firstStar.setSvg(fullStar);
            secondStar.setSvg(emptyStar);
            thirdStar.setSvg(emptyStar);
            return;
        }
        firstStar.setSvg(emptyStar);
        secondStar.setSvg(emptyStar);
        thirdStar.setSvg(emptyStar);
    }

    public final void bindText(AppScreenItem appScreenItem) {
        String str = appScreenItem.text;
        if (str != null) {
            this.text.setText(str);
            return;
        }
        throw new RuntimeException("Text is not set for item: " + appScreenItem.tag);
    }

    public final void bindTitle(AppScreenItem appScreenItem) {
        String str = appScreenItem.title;
        if (str != null) {
            this.title.setText(str);
            return;
        }
        throw new RuntimeException("Title is not set for item: " + appScreenItem.tag);
    }
}
