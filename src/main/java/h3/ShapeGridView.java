/*
 * Lays out a ShapeGridMeta's shapes in a centred rows-by-columns grid of square cells and draws
 * each one with its own ButtonSpec. The cell size is the whole-pixel size at which the longer grid
 * side fits into the smaller padded dimension.
 */
package h3;

import android.graphics.Canvas;

import com.belrolin.brain.model.game.ShapeGridMeta;

import java.util.List;

import androidx.fragment.app.FragmentActivity;
import app.ui.AspectRatioView;
import app.ui.ViewUtils;
import app.shapes.ShapeRenderer;
import app.model.ButtonSpec;

public final class ShapeGridView extends AspectRatioView {
    /**
     * A pixel padding kept separately from the View's own padding. setPadding only stores it.
     */
    public int padding = 0;
    public final ShapeGridMeta meta;

    public ShapeGridView(FragmentActivity activityHost, ShapeGridMeta shapeGridMeta) {
        super(activityHost);
        this.meta = shapeGridMeta;
    }

    public int getPadding() {
        return this.padding;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int padding = this.padding;
        int width = getWidth() - (padding * 2);
        int height = getHeight() - (padding * 2);
        int min = Math.min(width, height);
        ShapeGridMeta meta = this.meta;
        int rows = meta.rows;
        int columns = meta.columns;
        // In a 300 by 200 view with padding 10, the area is 280 by 180 and min is 180. With 4
        // columns and 3 rows, cellSize is 45, offsetX is (280 - 180) / 2 + 10 = 60 and offsetY is
        // (180 - 135) / 2 + 10 = 32.5.
        float cellSize = (float) Math.floor((float) min / Math.max(columns, rows));
        // Offsets that centre the grid inside the padded area
        float offsetY = (height - rows * cellSize) / 2.0f + padding;
        float offsetX = (width - columns * cellSize) / 2.0f + padding;
        List<ButtonSpec> shapes = meta.shapes;
        int i2 = 0;
        for (int i3 = 0; i3 < rows; i3++) {
            for (int i4 = 0; i4 < columns; i4++) {
                float f2 = cellSize / 2.0f;
                // Shapes are read in row-major order, so the list needs at least rows * columns
                // entries.
                ButtonSpec buttonSpec = shapes.get(i2);
                // The radius is the cell size less the shape's own border width, given in dp and
                // converted to pixels.
                float size = cellSize - ViewUtils.dpToPx(buttonSpec.borderWidth);
                ShapeRenderer shapeRenderer = new ShapeRenderer(canvas, buttonSpec);
                shapeRenderer.centerX = i4 * cellSize + f2 + offsetX;
                shapeRenderer.centerY = i3 * cellSize + f2 + offsetY;
                shapeRenderer.radius = size;
                shapeRenderer.draw();
                i2++;
            }
        }
    }

    public void setPadding(int i) {
        this.padding = i;
    }
}
