/*
 * Draws a white rounded box with a downward triangle under it and centred text inside, like a
 * speech bubble pointing down. Its geometry is recomputed from the measured size on every draw:
 * the box fills the top three quarters and the arrow the bottom quarter. setup fixes the arrow
 * width, default text size and paint once, and the setters change the text, the corner radius and
 * which parts are drawn.
 */
package de.i42.baerhausen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import de.i42.baerhausen.R;

public class ArrowDownView extends View {

    private Path path;
    private Paint paint;

    private String text = "";
    private int textSize;

    private boolean drawText = true;
    private boolean drawArrow = true;

    private int cornerRadius = 5;

    private int arrowWidth;
    private int arrowOffset;

    public ArrowDownView(final Context context) {
        super(context);
        setup();
    }

    public ArrowDownView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        final float scale = getResources().getDisplayMetrics().density;
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();

        // Dividing before multiplying truncates: a height of 80 gives a box 60 high and an arrow
        // 20 deep, while 81 also gives 60 and 20, leaving one pixel unused.
        int totalHeight = height / 4;
        totalHeight = totalHeight * 3;
        arrowOffset = height / 4;

        // cornerRadius is in dp; at density 2.0 the default 5 becomes a 10 px radius.
        final int radius = (int) (cornerRadius * scale);
        // With width 200 and arrowWidth 34 (17 dp at density 2.0), the triangle's base runs from x
        // 83 to x 117 along the bottom of the box, and its tip sits at x 100.
        final int arrowX1 = (width - arrowWidth) / 2;
        final int arrowX2 = (width + arrowWidth) / 2;
        final int arrowY1 = totalHeight;
        final int arrowX3 = width / 2;
        final int arrowY2 = arrowY1 + arrowOffset;

        // The box and the arrow share one white fill, so they appear as a single shape.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        paint.setStyle(Paint.Style.FILL);

        RectF rect = new RectF(0, 0, width, totalHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (drawArrow) {
            path.reset();
            path.moveTo(arrowX1, arrowY1);
            path.lineTo(arrowX3, arrowY2);
            path.lineTo(arrowX2, arrowY1);
            path.close();

            canvas.drawPath(path, paint);
        }

        if (drawText) {

            Rect rec = new Rect();

            paint.setColor(ContextCompat.getColor(getContext(), R.color.arrowDownViewTextColor));
            paint.setTextSize(textSize);

            paint.getTextBounds(text, 0, text.length(), rec);

            // Centres the text horizontally on the canvas width; placing the baseline at half of
            // box height plus text height roughly centres the text bounds vertically in the box.
            int x = (canvas.getWidth() - rec.width()) / 2;
            int y = (totalHeight + rec.height()) / 2;

            canvas.drawText(text, x, y, paint);
        }
    }

    private void setup() {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent));

        final float scale = getResources().getDisplayMetrics().density;

        arrowWidth = (int)(17.0f * scale);
        textSize = 27;
        arrowOffset = (int)(10.0f * scale);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setText(String text) {
        this.text = text;
        this.invalidate();
    }

    public boolean isDrawText() {
        return drawText;
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
    }

    public boolean isDrawArrow() {
        return drawArrow;
    }

    public void setDrawArrow(boolean drawArrow) {
        this.drawArrow = drawArrow;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

}
