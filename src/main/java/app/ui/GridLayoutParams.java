package app.ui;

/**
 * A cell's place in a grid and its margins in dp. ViewUtils.applyGridParams drops the margin on
 * each side that lies on the grid's edge; marginStart and marginEnd are the window margins beside
 * the whole grid.
 */
public final class GridLayoutParams {
    public int row;
    public int column;
    public int rowCount;
    public int columnCount;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int marginLeft;
    public int marginStart;
    public int marginEnd;
}
