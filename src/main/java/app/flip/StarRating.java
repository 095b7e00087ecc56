/*
 * Draws a zero-to-three star rating onto a view's three star images and provides a chart axis
 * formatter. setStarRating loads the empty and filled star SVGs from SvgCache and fills the stars
 * from star0 onward; the formatter labels Y-axis values with one decimal.
 */
package app.flip;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.core.android.SvgImageView;
import com.caverock.androidsvg.SVG;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.ads.NoopListener;
import app.ads.SvgCache;
import app.util.InstanceCache;

import java.util.Locale;

public abstract class StarRating {
    public static final NoopListener scoreService = InstanceCache.getInstance(NoopListener.class);

    /**
     * Only Y axes get a label, and every other axis gets "". Locale.ENGLISH keeps a dot
     * separator, so 2.5 never renders as "2,5".
     */
    public static final class StarScoreFormatter extends ValueFormatter {

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            if (axis instanceof YAxis) {
                return String.format(Locale.ENGLISH, "%.1f", value);
            }
            return "";
        }
    }

    /**
     * flipView must contain views with the ids star0, star1 and star2. A rating outside 0 to 3
     * leaves the stars as they were, though they are still redrawn. For a rating of 2, star0 and
     * star1 get the filled star and star2 gets the dashed empty one.
     */
    public static void setStarRating(View flipView, int rating) {
        final SvgImageView s0 = flipView.findViewById(R.id.star0);
        final SvgImageView s1 = flipView.findViewById(R.id.star1);
        final SvgImageView s2 = flipView.findViewById(R.id.star2);

        final SVG empty = SvgCache.loadSvg("star_white_dashed");
        final SVG filled = SvgCache.loadSvg("star_yellow");

        switch (rating) {
            case 0:
                s0.setSvg(empty);
                s1.setSvg(empty);
                s2.setSvg(empty);
                break;
            case 1:
                s0.setSvg(filled);
                s1.setSvg(empty);
                s2.setSvg(empty);
                break;
            case 2:
                s0.setSvg(filled);
                s1.setSvg(filled);
                s2.setSvg(empty);
                break;
            case 3:
                s0.setSvg(filled);
                s1.setSvg(filled);
                s2.setSvg(filled);
                break;
            default:
                // ignore
        }

        s0.invalidate();
        s1.invalidate();
        s2.invalidate();
    }
}
