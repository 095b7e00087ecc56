/*
 * Paints a square grid of cells from an int array, each cell in the on or off colour, then draws
 * one bordered shape over the whole grid. The colour and border fields are set only through the
 * setters and read only in onDraw. A setter just stores its value and does not itself request a
 * redraw.
 */
package h3;

import android.graphics.Canvas;

import androidx.fragment.app.FragmentActivity;
import app.ui.AspectRatioView;
import app.ui.ViewUtils;
import app.shapes.ShapeRenderer;
import app.model.ButtonSpec;

public final class ColorGridView extends AspectRatioView {
    public String borderColor;
    public String blockOnColor;
    public String blockOffColor;
    public int borderWidth;
    public int borderRadius = 0;
    /**
     * Cell states in row-major order, where zero means off and any other value means on. The
     * length must be a perfect square.
     */
    public final int[] grid;

    public ColorGridView(FragmentActivity activityHost, int[] grid) {
        super(activityHost);
        this.grid = grid;
    }

    public String getBlockOffColor() {
        return this.blockOffColor;
    }

    public String getBlockOnColor() {
        return this.blockOnColor;
    }

    public String getBorderColor() {
        return this.borderColor;
    }

    public int getBorderRadius() {
        return this.borderRadius;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public int[] getGrid() {
        return this.grid;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int[] grid = this.grid;
        // The grid is square: side length is the root of the cell count
        float size = (float) Math.sqrt(grid.length);
        // With 9 cells in a 300 px wide view, size is 3, cellSize is 100 and halfCell is 50. The
        // cell at row 1, column 2 is then centred at x = 5 * 50 = 250 and y = 3 * 50 = 150.
        float cellSize = getWidth() / size;
        float halfCell = cellSize / 2.0F;
        int i = 0;
        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                float centerX = (column * 2 + 1) * halfCell;
                float centerY = (row * 2 + 1) * halfCell;
                // The index i advances once per cell, which matches the row-major order of grid.
                String color = grid[i] == 0 ? this.blockOffColor : this.blockOnColor;
                // A fresh spec and renderer are built for every cell on every draw.
                ButtonSpec buttonSpec = new ButtonSpec();
                buttonSpec.shape = 23;
                buttonSpec.color = color;
                buttonSpec.scale = 1.0F;
                ShapeRenderer shapeRenderer = new ShapeRenderer(canvas, buttonSpec);
                float gap = ViewUtils.dpToPx(1);
                shapeRenderer.centerX = centerX;
                shapeRenderer.centerY = centerY;
                // The radius is the cell size less 1dp, which leaves a gap between neighbouring
                // cells.
                shapeRenderer.radius = cellSize - gap;
                shapeRenderer.draw();
                i++;
            }
        }
        // The border is drawn last so it lies over the cells. Its spec sets only the border
        // colour, width and radius, and no centre or radius is assigned to this renderer.
        ButtonSpec buttonSpec2 = new ButtonSpec();
        buttonSpec2.shape = 23;
        buttonSpec2.borderColor = this.borderColor;
        buttonSpec2.borderWidth = this.borderWidth;
        buttonSpec2.borderRadius = this.borderRadius;
        new ShapeRenderer(canvas, buttonSpec2).draw();
    }

    public void setBlockOffColor(String str) {
        this.blockOffColor = str;
    }

    public void setBlockOnColor(String str) {
        this.blockOnColor = str;
    }

    public void setBorderColor(String str) {
        this.borderColor = str;
    }

    public void setBorderRadius(int i) {
        this.borderRadius = i;
    }

    public void setBorderWidth(int i) {
        this.borderWidth = i;
    }
}
