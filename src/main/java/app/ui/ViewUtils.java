/*
 * Static helpers for views. They convert dp and dimension resources to pixels, set table-cell
 * margins for a grid, prepare Paint objects, size a view from an aspect ratio, and handle the home
 * menu item. The resource helpers read through the shared app context in MiscHelpers, while dpToPx
 * uses the system display metrics.
 */
package app.ui;

import app.crypto.MiscHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;

import androidx.core.content.ContextCompat;

public final class ViewUtils {
    // Cells on the outer edges of the grid get no margin on that side
    public static void applyGridParams(TableRow.LayoutParams layoutParams, GridLayoutParams gp) {
        // dpToPx(0) is 0 at any density, since 0 * density + 0.5 truncates to 0.
        int emptyMargin = dpToPx(0);
        int topMargin = gp.row == 0 ? emptyMargin : dpToPx(gp.marginTop);
        int leftMargin = gp.column == 0 ? emptyMargin : dpToPx(gp.marginLeft);
        // row + 1 == rowCount marks the last row. For example, row 2 of 3 rows gets no bottom
        // margin.
        int bottomMargin = gp.row + 1 == gp.rowCount ? emptyMargin : dpToPx(gp.marginBottom);
        int rightMargin = gp.column + 1 == gp.columnCount ? emptyMargin : dpToPx(gp.marginRight);

        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to nearest. For example, 3 dp at density 2.625 gives
        // 7.875, plus 0.5 is 8.375, cast to 8.
        return (int) ((dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    public static int resourceToColor(int id) {
        return ContextCompat.getColor(MiscHelpers.appContext, id);
    }

    public static int resourceToDp(int id) {
        Context c = MiscHelpers.appContext;
        // getDimension returns pixels, and dividing by density converts back to dp, truncating any
        // fraction.
        return (int) (c.getResources().getDimension(id) / c.getResources().getDisplayMetrics().density);
    }

    public static int resourceDimenToPx(int id) {
        // Goes through whole dp, so the result can differ from the raw pixel size. For example, 20
        // px at density 3 becomes 6.66 dp, truncated to 6, then 6 * 3 + 0.5 = 18.5, cast to 18 px.
        return dpToPx(resourceToDp(id));
    }

    public static void applyGridParams(View view, int columnSpan, GridLayoutParams gp) {
        // Width 0 with weight columnSpan lets the TableRow divide its width by weight. Height -1
        // is MATCH_PARENT.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, -1, columnSpan);
        applyGridParams(layoutParams, gp);
        view.setLayoutParams(layoutParams);
    }

    public static void setFillPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG. setFlags replaces any flags set earlier on the
        // paint.
        paint.setFlags(1);
    }

    public static void setStrokePaint(Paint paint, int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(1);
        paint.setStrokeWidth(strokeWidth);
    }

    public static int[] computeAspectSize(double aspectRatio, int widthMeasureSpec, int heightMeasureSpec) {
        int actualWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int actualHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        // A square ratio keeps the given size when it is only off by one pixel
        int difference = Math.abs(actualWidth - actualHeight);
        // For example, 400x401 with ratio 1 returns 400x401 unchanged.
        if (aspectRatio == 1.0 && difference == 1) {
            return new int[] { actualWidth, actualHeight };
        }

        // Height is width times ratio, truncated, and the height spec is ignored. For example,
        // width 300 with ratio 0.5625 gives 168.75, cast to 168.
        return new int[] { actualWidth, (int) (actualWidth * aspectRatio) };
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive, so callers need no separate null check.
        return activity != null && !activity.isFinishing();
    }

    public static boolean onHomeItemSelected(Activity activity, MenuItem menuItem) {
        // Only the home/up item is handled. Any other item, or a null activity, returns false so
        // the caller can keep processing it.
        if (menuItem.getItemId() == android.R.id.home && activity != null) {
            try {
                activity.onBackPressed();
                return true;
            } catch (IllegalStateException e) {
                return false;
            }
        }

        return false;
    }
}
