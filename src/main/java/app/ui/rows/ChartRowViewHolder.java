/*
 * Draws an array of floats as a filled, smoothed line chart in a row. bind reads the values from
 * the item's "data" extra and restyles the reused chart's axes. It then builds one LineDataSet
 * labelled with the item's text, gives it to the chart, and invalidates the chart so the new data
 * is drawn.
 */
package app.ui.rows;

import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.flip.StarRating;
import app.ui.ViewUtils;

import java.util.ArrayList;

public final class ChartRowViewHolder extends ScreenItemViewHolder {
    public final LineChart chart;

    public ChartRowViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        this.chart = (LineChart) view.findViewById(R.id.rowChart);
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        float[] values;
        super.bind(appScreenItem);
        String label = appScreenItem.text;
        // When the extra is present it must be a float[], or the cast throws ClassCastException. A
        // missing extra gives an empty array and so a chart with no points.
        Object data = appScreenItem.extras.get("data");
        if (data == null) {
            values = new float[0];
        } else {
            values = (float[]) data;
        }
        // One formatter instance labels both the x axis and the left y axis. The axis styling is
        // applied again on every bind because the holder and its chart are reused between items.
        StarRating.StarScoreFormatter starScoreFormatter = new StarRating.StarScoreFormatter();
        LineChart lineChartView = this.chart;
        XAxis x = lineChartView.getXAxis();
        x.setDrawAxisLine(false);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setValueFormatter(starScoreFormatter);
        x.enableGridDashedLine(10.0f, 10.0f, 0.0f);
        YAxis axisLeft = lineChartView.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setValueFormatter(starScoreFormatter);
        axisLeft.enableGridDashedLine(10.0f, 10.0f, 0.0f);
        lineChartView.getAxisRight().setEnabled(false);
        lineChartView.setDescription(null);
        lineChartView.setTouchEnabled(false);
        ArrayList entries = new ArrayList();
        // X positions start at 1, not 0: values {3.0, 5.0} become the points (1, 3.0) and (2,
        // 5.0).
        for (int i = 0; i < values.length; i++) {
            entries.add(new Entry(i + 1, values[i]));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, label);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        int lineColor = ViewUtils.resourceToColor(R.color.line_chart_line);
        // The line gets exactly one color.
        lineDataSet.setColor(lineColor);
        lineDataSet.setFillColor(ViewUtils.resourceToColor(R.color.line_chart_fill));
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(true);
        lineChartView.setData(new LineData(lineDataSet));
        lineChartView.invalidate();
    }
}
