/*
 * Draws every ButtonSpec in its list onto the same canvas in list order, so later shapes cover
 * earlier ones; it is measured through ViewUtils.computeAspectSize with ratio 1.0 and draws
 * nothing in the layout editor.
 */
package app.shapes;

import android.graphics.Canvas;
import android.view.View;

import app.ui.ViewUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.model.ButtonSpec;

public final class ShapeView extends View {
	public List<ButtonSpec> shapes;

	public ShapeView(FragmentActivity activity, List<ButtonSpec> 
					 shapes) {
		super(activity);

		this.shapes = shapes;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			return;
		}

		for (ButtonSpec spec : shapes) {
			// A new renderer per spec on each draw recomputes paints and geometry from the current
			// canvas size.
			new ShapeRenderer(canvas, spec).draw();
		}
	}

	@Override
	public final void onMeasure(int x, int y) {
		int[] size = ViewUtils.computeAspectSize(1.0, 
												 x, y);

		setMeasuredDimension(size[0], size[1]);
	}

	public void setShapes(List<ButtonSpec> shapes) {
		this.shapes = shapes;
	}
}
