package app.ui.rows;

import android.graphics.DashPathEffect;
import android.view.View;

import ch.belrolin.brain.android.R;

import com.belrolin.brain.model.AppScreenItem;

import ads.ScoreService;
import app.flip.StarRating;
import app.ui.ViewUtils;

import java.util.ArrayList;

public final class ChartRowViewHolder extends ScreenItemViewHolder {
    public final y3.c_2 chart;

    public ChartRowViewHolder(View view, View.OnClickListener onClickListener) {
        super(view, onClickListener);
        this.chart = (y3.c_2) view.findViewById(R.id.rowChart);
    }

    @Override // app.ui.rows.ScreenItemViewHolder
    public final void bind(AppScreenItem appScreenItem) {
        float[] values;
        super.bind(appScreenItem);
        String label = appScreenItem.text;
        // Extras "data" must hold a float[]. Its length sets the number of plotted points.
        Object data = appScreenItem.extras.get("data");
        if (data == null) {
            values = null;
        } else {
            values = (float[]) data;
        }
        ScoreService scoreService = StarRating.scoreService;
        StarRating.StarScoreFormatter starScoreFormatter = new StarRating.StarScoreFormatter();
        y3.c_2 lineChartView = this.chart;
        z3.h_2 x = lineChartView.getXAxis();
        x.o = false;
        x.A = 2;
        x.f = starScoreFormatter;
        // 10 px dash, 10 px gap, no phase offset; the left axis gets the same pattern.
        x.r = new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f);
        z3.a_2 axisLeft = lineChartView.getAxisLeft();
        axisLeft.o = false;
        axisLeft.f = starScoreFormatter;
        axisLeft.r = new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f);
        lineChartView.getAxisRight().a = false;
        lineChartView.setDescription(null);
        lineChartView.setTouchEnabled(false);
        ArrayList entries = new ArrayList();
        for (int i = 0; i < values.length; i++) {
            // X positions start at 1, not 0. For example, values {3, 5} give points (1, 3) and (2,
            // 5).
            entries.add(new a4.f_2(i + 1, values[i]));
        }
        a4.h_2 lineDataSet = new a4.h_2(label, entries);
        lineDataSet.B = 3;
        int lineColor = ViewUtils.resourceToPx(R.color.line_chart_line);
        if (lineDataSet.a == null) {
            lineDataSet.a = new ArrayList();
        }
        // Afterwards the list holds exactly one entry, the line color.
        lineDataSet.a.clear();
        lineDataSet.a.add(Integer.valueOf(lineColor));
        lineDataSet.x = ViewUtils.resourceToPx(R.color.line_chart_fill);
        lineDataSet.j = false;
        lineDataSet.I = false;
        lineDataSet.A = true;
        lineChartView.setData(new a4.g_2(lineDataSet));
        lineChartView.invalidate();
    }
}
