package app.game.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the input cards of a game board (the templates' layoutInputs) in the room left below the
 * other parts. The cards take the height their grid asks for; when that is more than the room, as
 * with a column of square cards, the board is scaled down from its top centre until it fits. The
 * boards of Flipped, Pyramid, Superimpose, Desserts and Icon order need it: a plain layout cuts
 * their lower cards off.
 */
public final class BoardLayout extends FrameLayout {
    public BoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View board = getChildAt(0);
        board.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = board.getMeasuredHeight();
        int room = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? height : MeasureSpec.getSize(heightMeasureSpec);
        float scale = height > room ? (float) room / height : 1f;
        board.setPivotX(width / 2f);
        board.setPivotY(0f);
        board.setScaleX(scale);
        board.setScaleY(scale);
        setMeasuredDimension(width, Math.min(height, room));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View board = getChildAt(0);
        board.layout(0, 0, board.getMeasuredWidth(), board.getMeasuredHeight());
    }
}
