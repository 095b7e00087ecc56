/*
 * Draws one button shape described by a ButtonSpec onto a Canvas. The two-argument constructor
 * derives the center and radius from the canvas width. Both constructors build a fill paint and a
 * stroke paint from the spec's colors, border width and corner radius. draw() picks a shape by
 * spec.shape: most are outlines on a 16x16 grid passed through drawPoints, which rotates them by
 * spec.angle and scales them around the center, while the circle, regular polygon and star are
 * computed directly in canvas pixels. Every path is filled first and stroked second, so the border
 * is painted over the fill.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import app.support.EnumNames;
import app.support.ParcelHelper;
import app.ui.ViewUtils;
import app.util.IntPairList;

import java.util.ArrayList;
import java.util.List;

import app.model.ButtonSpec;

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

public final class ShapeRenderer {
	/**
	 * Read by every method; the paints, geometry and shape choice all come from its color, border,
	 * scale, shape, vertices and angle fields.
	 */
	public final ButtonSpec spec;

	/**
	 * Each stays null when the spec has no fill color or a zero border width; all drawing code
	 * checks each one before use, so a spec may be fill-only or stroke-only.
	 */
	public Paint fillPaint = null, strokePaint = null;

	/**
	 * Must be set before updateGeometry or draw run; the one-argument constructor leaves it null.
	 */
	public Canvas canvas;
	/**
	 * Set by updateGeometry in canvas pixels; radius is the full drawn width of a shape, since the
	 * circle and polygons use radius / 2 and grid shapes span it from edge to edge.
	 */
	public float centerX, centerY, radius;

	/**
	 * Builds paints only; the caller must assign canvas and call updateGeometry before draw.
	 */
	public ShapeRenderer(ButtonSpec spec) {
		this.spec = spec;

		initPaints();
	}

	public ShapeRenderer(Canvas canvas, ButtonSpec spec) {
		this.spec = spec;
		this.canvas = canvas;

		updateGeometry();
		initPaints();
	}

	public final void updateGeometry() {
		// Both centers come from the width with integer division, so shapes sit centered
		// vertically only on a square canvas; a width of 201 gives a center of 100.
		centerX = centerY = canvas.getWidth() / 2;
		// The border width in pixels is subtracted so the stroke stays inside the canvas; for
		// example width 200, scale 0.5 and a 4 px border give a radius of 96.
		radius = canvas.getWidth() * spec.scale - ViewUtils.dpToPx(spec.borderWidth);
	}

	public final void initPaints() {
		// A border color without a border width is rejected here, and a width without a color is
		// rejected below, so the two must be set together.
		if (spec.borderWidth == 0 && spec.borderColor != null) {
			throw new RuntimeException("Stroke color is set but stroke width is 0");
		}

		if (spec.color != null) {
			fillPaint = new Paint();
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setAntiAlias(true);
			// Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
			fillPaint.setColor(Color.parseColor(spec.color));
		}

		if (spec.borderWidth > 0) {
			if (spec.borderColor == null) {
				throw new RuntimeException("Stroke width is set but not stroke color");
			}

			strokePaint = new Paint();
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setAntiAlias(true);
			strokePaint.setColor(Color.parseColor(spec.borderColor));
			strokePaint.setStrokeWidth(ViewUtils.dpToPx(spec.borderWidth));
		}

		// One CornerPathEffect is shared by both paints so the fill and the border round their
		// corners by the same amount.
		if (spec.borderRadius != 0) {
			CornerPathEffect 
			pe = new CornerPathEffect(
									  ViewUtils.dpToPx(spec.borderRadius));

			if (fillPaint != null) {
				fillPaint.setPathEffect(pe);
			}

			if (strokePaint != null) {
				strokePaint.setPathEffect(pe);
			}
		}
	}

	/**
	 * Each point needs at least two entries, x then y; the first starts the path, the rest are
	 * joined by straight lines, and close adds the edge back to the start. An empty array gives an
	 * empty path.
	 */
	public static Path toPath(float[][] pts) {
		Path path = new Path();

		for (int i = 0; i < pts.length; i++) {
			float[] pt = pts[i];

			if (i == 0) {
				path.moveTo(pt[0], pt[1]);
			} else {
				path.lineTo(pt[0], pt[1]);
			}
		}

		path.close();

		return path;
	}

	public final void draw() {
		// Shape numbers start at 1, so shape 1 is case 0; shape 10 and values outside 1 to 31
		// match no case and draw nothing.
		switch (spec.shape - 1) {
			case 0:
				// Grid shapes use coordinates from 0 to 16 with 8 at the center; drawPoints maps
				// them onto the canvas.
				IntPairList list = ParcelHelper.createRange(0, 0, 16, 0);
				list.add(16, 4);
				list.add(4, 4);

				drawPoints(EnumNames.fillMatrix(list, 4, 16, 0, 16));
				break;
			case 1:
				list = ParcelHelper.createRange(8, 0, 16, 8);
				list.add(10, 6);
				list.add(10, 16);
				list.add(6, 16);

				drawPoints(EnumNames.fillMatrix(list, 6, 6, 0, 8));
				break;

			case 2:
				list = ParcelHelper.createRange(0, 16, 8, 16);
				list.add(8, 12);
				list.add(12, 12);
				list.add(12, 8);
				list.add(16, 8);
				list.add(16, 0);
				list.add(12, 0);
				list.add(12, 4);
				list.add(8, 4);
				list.add(8, 8);
				list.add(4, 8);

				drawPoints(EnumNames.fillMatrix(list, 4, 12, 0, 12));
				break;
			case 3:
				list = ParcelHelper.createRange(14, 0, 16, 2);
				list.add(4, 16);
				list.add(0, 12);

				drawPoints(EnumNames.fillMatrix(list, 2, 10, 4, 12));
				break;

			case 4:
				// circle
				if (fillPaint != null) {
					// Using radius / 2 makes the diameter equal radius, the same span the grid
					// shapes cover.
					canvas.drawCircle(centerX, centerY, radius / 2, fillPaint);
				}

				if (strokePaint != null) {
					canvas.drawCircle(centerX, centerY, radius / 2, strokePaint);
				}
				break;

			case 5:
				list = ParcelHelper.createRange(8, 4, 12, 0);
				list.add(16, 4);
				list.add(12, 8);
				list.add(16, 12);
				list.add(12, 16);
				list.add(8, 12);
				list.add(4, 16);
				list.add(0, 12);
				list.add(4, 8);

				drawPoints(EnumNames.fillMatrix(list, 0, 4, 4, 0));
				break;

			case 6:
				list = ParcelHelper.createRange(8, 0, 16, 12);
				list.add(12, 16);

				drawPoints(EnumNames.fillMatrix(list, 4, 16, 0, 12));
				break;
			case 7:
				list = ParcelHelper.createRange(8, 0, 16, 6);
				list.add(10, 6);
				list.add(10, 8);
				list.add(16, 12);
				list.add(10, 12);
				list.add(10, 16);
				list.add(6, 16);
				list.add(6, 12);
				list.add(0, 12);
				list.add(6, 8);

				drawPoints(EnumNames.fillMatrix(list, 6, 6, 0, 6));
				break;
			case 8:
				list = ParcelHelper.createRange(16, 0, 16, 4);
				list.add(4, 4);
				list.add(4, 6);
				list.add(12, 6);
				list.add(12, 10);
				list.add(4, 10);
				list.add(4, 12);
				list.add(16, 12);
				list.add(16, 16);

				drawPoints(EnumNames.fillMatrix(list, 0, 16, 0, 0));
				break;

			case 10:
				// Two separate paths are built here, each filled and stroked on its own.
				drawPoints(EnumNames.fillMatrix(ParcelHelper.createRange(0, 5, 0, 7), 
										16, 7, 16, 5));
				list = new IntPairList();
				list.add(0, 9);
				list.add(0, 11);
				drawPoints(EnumNames.fillMatrix(list, 16, 11, 16, 9));
				break;
			case 11:
				list = ParcelHelper.createRange(0, 0, 16, 0);
				list.add(16, 4);
				list.add(4, 4);
				list.add(4, 6);
				list.add(12, 6);
				list.add(12, 10);
				list.add(4, 10);

				drawPoints(EnumNames.fillMatrix(list, 4, 16, 0, 16));
				break;
			case 12:
				list = ParcelHelper.createRange(16, 0, 16, 4);
				list.add(4, 4);
				list.add(4, 6);
				list.add(16, 6);
				list.add(16, 16);
				list.add(0, 16);
				list.add(0, 12);
				list.add(12, 12);
				list.add(12, 10);

				drawPoints(EnumNames.fillMatrix(list, 0, 10, 0, 0));
				break;
			case 13:
				list = ParcelHelper.createRange(0, 0, 0, 16);
				list.add(4, 16);
				list.add(4, 10);
				list.add(12, 10);
				list.add(12, 16);
				list.add(16, 16);
				list.add(16, 0);
				list.add(12, 0);
				list.add(12, 6);

				drawPoints(EnumNames.fillMatrix(list, 4, 6, 4, 0));
				break;
			case 14:
				list = ParcelHelper.createRange(8, 0, 12, 12);
				list.add(16, 12);
				list.add(16, 16);
				list.add(0, 16);

				drawPoints(EnumNames.fillMatrix(list, 0, 12, 4, 12));
				break;
			case 15:
				list = ParcelHelper.createRange(0, 0, 4, 0);
				list.add(8, 4);
				list.add(12, 0);
				list.add(16, 0);
				list.add(16, 16);
				list.add(12, 16);
				list.add(12, 4);
				list.add(8, 8);
				list.add(4, 4);

				drawPoints(EnumNames.fillMatrix(list, 4, 16, 0, 16));
				break;
			case 16:
				list = ParcelHelper.createRange(0, 6, 16, 6);

				drawPoints(EnumNames.fillMatrix(list, 16, 10, 0, 10));
				break;

			case 17:
				list = ParcelHelper.createRange(0, 0, 4, 0);
				list.add(12, 12);
				list.add(12, 0);
				list.add(16, 0);
				list.add(16, 16);
				list.add(12, 16);
				list.add(4, 4);

				drawPoints(EnumNames.fillMatrix(list, 4, 16, 0, 16));
				break;
			case 18:
				drawPoints(EnumNames.fillMatrix(ParcelHelper.createRange(4, 0, 16, 0), 
										12, 16, 0, 16));
				break;

			case 19:
				list = ParcelHelper.createRange(6, 0, 6, 6);
				list.add(0, 6);
				list.add(0, 10);
				list.add(6, 10);
				list.add(6, 16);
				list.add(10, 16);
				list.add(10, 10);
				list.add(16, 10);
				list.add(16, 6);

				drawPoints(EnumNames.fillMatrix(list, 10, 6, 10, 0));
				break;
			case 21:
				list = ParcelHelper.createRange(0, 0, 0, 4);
				list.add(2, 4);
				list.add(2, 8);
				list.add(4, 8);
				list.add(4, 12);
				list.add(6, 12);
				list.add(6, 16);
				list.add(10, 16);
				list.add(10, 12);
				list.add(12, 12);
				list.add(12, 8);
				list.add(14, 8);
				list.add(14, 4);

				drawPoints(EnumNames.fillMatrix(list, 16, 4, 16, 0));
				break;
			case 22:
				drawPoints(EnumNames.fillMatrix(ParcelHelper.createRange(0, 0, 0, 16), 
										16, 16, 16, 0));
				break;
			case 24:
				list = ParcelHelper.createRange(0, 0, 0, 16);
				list.add(4, 16);
				list.add(4, 12);
				list.add(8, 12);
				list.add(8, 8);
				list.add(12, 8);
				list.add(12, 4);

				drawPoints(EnumNames.fillMatrix(list, 16, 4, 16, 0));
				break;
			case 25:
				list = ParcelHelper.createRange(10, 16, 6, 16);
				list.add(6, 4);
				list.add(0, 4);
				list.add(0, 0);
				list.add(16, 0);

				drawPoints(EnumNames.fillMatrix(list, 16, 4, 10, 4));
				break;
			case 26:
				drawPoints(EnumNames.fillMatrix(ParcelHelper.createRange(4, 0, 12, 0), 
										16, 16, 0, 16));
				break;
			case 27:
				list = ParcelHelper.createRange(0, 16, 16, 16);
				list.add(8, 0);

				// This shape passes its list to drawPoints through toArray rather than through
				// fillMatrix.
				drawPoints(list.toArray());
				break;
			case 28:
				list = ParcelHelper.createRange(0, 0, 4, 0);
				list.add(4, 12);
				list.add(12, 12);
				list.add(12, 0);
				list.add(16, 0);

				drawPoints(EnumNames.fillMatrix(list, 16, 16, 0, 16));
				break;

			case 29:
				list = ParcelHelper.createRange(8, 16, 0, 0);
				list.add(4, 0);
				list.add(8, 8);

				drawPoints(EnumNames.fillMatrix(list, 12, 0, 16, 0));
				break;

			case 30:
				IntPairList range = ParcelHelper.createRange(0, 0, 4, 0);

				range.add(4, 4);
				range.add(12, 4);
				range.add(12, 0);
				range.add(16, 0);
				range.add(16, 8);
				range.add(10, 8);
				range.add(10, 16);
				range.add(6, 16);

				drawPoints(EnumNames.fillMatrix(range, 6, 8, 0, 8));
				break;
			case 20: {
				// regular polygon with spec.vertices corners
				float r = radius / 2;

				// Step between vertices in radians; 4 vertices give π/2, placing corners at 0, 90,
				// 180 and 270 degrees, which is a diamond.
				float angle = (float) toRadians(360.f / spec.vertices);

				List<float[]> pts = new ArrayList<>();

				// The first vertex lies to the right of the center; since canvas y grows downward,
				// later vertices go clockwise on screen.
				for (double a = 0; a < 2 * (float) Math.PI; a += angle) {
					pts.add(new float[] {
						(float) (centerX + r * cos(a)),
						(float) (centerY + r * sin(a)),
					});
				}

				float[][] p2 = new float[pts.size()][2];

				for (int i = 0; i < p2.length; i++) {
					p2[i] = pts.get(i);
				}

				Path path = toPath(p2);

				if (fillPaint != null) {
					canvas.drawPath(path, fillPaint);
				}

				if (strokePaint != null) {
					canvas.drawPath(path, strokePaint);
				}

				break;
			}
			case 23: {
				// star: outer corners alternate with inner corners at half the radius
				float r = radius / 2;
				float r2 = r / 2;

				float angle = (float) toRadians(360.f / spec.vertices);
				// Inner corners sit halfway between outer ones; 5 vertices give outer corners
				// every 72 degrees and inner ones at 36, 108 and so on, 10 points in all.
				float offset = angle / 2;

				List<float[]> pts = new ArrayList<>();

				for (double a = 0; a < 2 * (float) Math.PI; a += angle) {
					pts.add(new float[] {
						(float) (centerX + r * cos(a)),
						(float) (centerY + r * sin(a)),
					});

					pts.add(new float[] {
						(float) (centerX + r2 * cos(a + offset)),
						(float) (centerY + r2 * sin(a + offset)),
					});
				}

				// The first outer corner is appended again, so the last edge returns to it before
				// toPath closes the path.
				pts.add(pts.get(0));

				float[][] p2 = new float[pts.size()][2];

				for (int i = 0; i < p2.length; i++) {
					p2[i] = pts.get(i);
				}

				Path path = toPath(p2);

				if (fillPaint != null) {
					canvas.drawPath(path, fillPaint);
				}

				if (strokePaint != null) {
					canvas.drawPath(path, strokePaint);
				}

				break;
			}
		}
	}

	/** Rotates the points of a 16x16 grid around its center and draws them scaled to the canvas. */
	public final void drawPoints(int[][] pixels) {
		// 8 is the center of the 16x16 grid: rotation turns around it, and scaling maps it to
		// centerX and centerY.
		final float grad = 8;
		boolean rotate = spec.angle != 0;

		float angle = spec.angle;

		if (rotate) {
			// Rotated points are written back into the caller's array, rounded to whole grid
			// units; at 90 degrees (16, 8) becomes (8, 16), and at 45 degrees it becomes (14, 14).
			for (int i = 0; i < pixels.length; i++) {
				int x = pixels[i][0];
				int y = pixels[i][1];

				double rad = toRadians(angle);
				double rx =  (x - grad), ry =  (y - grad);

				double nx = rx * cos(rad) - ry * sin(rad) + grad;
				double ny = rx * sin(rad) + ry * cos(rad) + grad;

				pixels[i][0] = (int) Math.round(nx);
				pixels[i][1] = (int) Math.round(ny);
			}
		}

		int mx = (int) grad, my = (int) grad;

		float cx = centerX, cy = centerY, r = radius;

		float p[][] = new float[pixels.length][2];

		for (int i = 0; i < pixels.length; i++) {
			float vx = pixels[i][0];
			float vy = pixels[i][1];

			// All three branches compute cx + (r / 16) * (vx - 8); grid 0 and 16 land at cx - r/2
			// and cx + r/2, so with cx 100 and r 96 they fall at 52 and 148.
			float x = vx == mx 
					  ? cx 
				: vx < mx 
				  ? cx - (r / 16) * (mx - vx) 
				  : cx + (r / 16) * (vx - mx);

			float y = vy == my ? cy : vy < my 
						? cy - (r / 16) * (my - vy) 
						: cy + (r / 16) * (vy - my);

			p[i] = new float[] { 
				x, 
				y,
			};
		}

		Path path = toPath(p);

		// Fill comes before stroke so the border is drawn on top of the filled area.
		if (fillPaint != null) {
			canvas.drawPath(path, fillPaint);
		}

		if (strokePaint != null) {
			canvas.drawPath(path, strokePaint);
		}
	}
}
