package app.flip;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.core.android.SvgImageView;

import app.ads.NoopListener;
import app.ads.SvgCache;
import app.util.InstanceCache;

import java.util.Locale;

public abstract class StarRating {
    public static final NoopListener scoreService = InstanceCache.getInstance(NoopListener.class);

    /**
     * Only z3.i_2 axes get a label, and every other axis gets "". Locale.ENGLISH keeps a dot
     * separator, so 2.5 never renders as "2,5".
     */
    public static final class StarScoreFormatter extends b4.c_2 {

        @Override
        public String a(float value, z3.a_2 axis) {
            if (axis instanceof z3.i_2) {
                return String.format(Locale.ENGLISH, "%.1f", value);
            }
            return "";
        }
    }

    /**
     * flipView must contain star0 to star2. The first rating stars are filled left to right: 2
     * gives two yellow and one dashed. Values outside 0 to 3 leave the images unchanged.
     */
    public static void setStarRating(View flipView, int rating) {
        final SvgImageView s0 = flipView.findViewById(R.id.star0);
        final SvgImageView s1 = flipView.findViewById(R.id.star1);
        final SvgImageView s2 = flipView.findViewById(R.id.star2);

        final t3.g_2 empty = SvgCache.loadSvg("star_white_dashed");
        final t3.g_2 filled = SvgCache.loadSvg("star_yellow");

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
