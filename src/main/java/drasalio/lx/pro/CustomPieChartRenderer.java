/*
 * Draws the usual pie chart extras through the library renderer, then paints a drawable resource
 * centred on the chart's centre circle box. The chart's context is captured once in the
 * constructor and used on every draw to load that drawable.
 */
package drasalio.lx.pro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomPieChartRenderer extends PieChartRenderer {

    private Context context;

    public CustomPieChartRenderer(PieChart chart, ChartAnimator animator,
                                  ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // Kept so each draw pass can reach resources; it comes from the chart view this renderer
        // serves.
        context = chart.getContext();
    }

    @Override
    public void drawExtras(Canvas c) {
        super.drawExtras(c);
        // Runs after the superclass extras, so the image is painted on top of them.
        drawImage(c);
    }

    private void drawImage(Canvas c) {

        MPPointF center = mChart.getCenterCircleBox();

        Resources res = context.getResources();
        Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.dashboard_dashed_ellipse, null);

        if (drawable != null) {

            // Integer division gives a half-extent: the bounds reach this far on each side of the
            // centre, so the drawn box is about two thirds of the intrinsic size. A 301-pixel-wide
            // drawable gives 301/3 = 100, so the box is 200 pixels wide.
            float imageWidth = drawable.getIntrinsicWidth() / 3;
            float imageHeight = drawable.getIntrinsicHeight() / 3;

            drawable.setBounds(
                    (int) (center.x - imageWidth), (int) (center.y - imageHeight),
                    (int) (center.x + imageWidth), (int) (center.y + imageHeight));

            drawable.draw(c);
        }
    }
}
