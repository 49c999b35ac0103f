package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieChartRenderer: draws the slices, then the hole and the centre
 * text as extras.
 */
public class PieChartRenderer {

    protected PieChart mChart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The animator and view-port handler are ignored, so slices are always drawn at full size,
     * without MPAndroidChart's animation phase.
     */
    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
    }

    public void drawData(Canvas c) {
        PieDataSet dataSet = mChart.getData().getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getY();
        }
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        RectF box = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        float angle = mChart.getRotationAngle();
        for (int i = 0; total > 0 && i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f;
            paint.setColor(dataSet.getColor(i));
            c.drawArc(box, angle, sweep, true, paint);
            angle += sweep;
        }
    }

    public void drawExtras(Canvas c) {
        MPPointF center = mChart.getCenterCircleBox();
        if (mChart.isDrawHoleEnabled()) {
            paint.setColor(mChart.getHoleColor());
            c.drawCircle(center.x, center.y, mChart.getRadius() * mChart.getHoleRadius() / 100f, paint);
        }
        CharSequence text = mChart.getCenterText();
        if (text != null) {
            // The centre text always uses dark grey and the paint's default size here, whatever
            // centre-text colour or size the chart holds.
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            String[] lines = text.toString().split("\n");
            for (int i = 0; i < lines.length; i++) {
                c.drawText(lines[i], center.x, center.y + (i - (lines.length - 1) / 2f) * paint.getFontSpacing(), paint);
            }
        }
    }
}
