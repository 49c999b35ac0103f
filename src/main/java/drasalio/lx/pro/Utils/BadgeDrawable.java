/*
 * A Drawable that stores the badge count as text and redraws itself whenever setCount is called.
 * draw works out a circle from the current bounds and centres the text in it.
 */
package drasalio.lx.pro.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A red circle with the count in white, drawn in the top right corner of its bounds; nothing is
 * drawn for a count of 0.
 */
public class BadgeDrawable extends Drawable {

    private Paint badgePaint;
    private Paint textPaint;
    private String count = "";

    public BadgeDrawable(Context context) {
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(Color.RED);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10 scaled pixels, so the number follows the user's font size setting.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(int count) {
        // Zero and negative counts both become "", which draw treats as nothing to show.
        this.count = count > 0 ? Integer.toString(count) : "";
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (count.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        // Example: bounds of 48 by 40 give radius 10, so the circle's centre sits 10 in from the
        // right edge and 10 down from the top.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the digits are centred on centerY.
        canvas.drawText(count, centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    /**
     * Alpha and colour filters are ignored; the paints keep their fixed colours.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
