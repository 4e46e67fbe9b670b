/*
 * Draws a round switch knob made of a shadowed outer circle, two smaller concentric circles and a
 * white line running from the top edge toward the centre. Every size comes from the measured
 * width. The paint and path are rebuilt at the start of each draw, so no drawing state carries
 * over between frames.
 */
package de.i42.baerhausen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import de.i42.baerhausen.R;

public class TuringSwitchView extends View {

    private Paint paint;
    private Path path;

    private float innerCircleSizeFactor = 4.4f;
    private float middleCircleSizeFactor = 2.0f;

    private int shadowRadius = 5;
    private int shadowOffset = 5;

    public TuringSwitchView(final Context context) {
        super(context);
    }

    public TuringSwitchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        setup();

        // A width of 100 gives radius (100 - 10) / 2 = 45 and centre (50, 45); raising the centre
        // by shadowOffset leaves room for the shadow cast 5 px below.
        int mainRadius = (getMeasuredWidth() - (shadowRadius * 2)) / 2;
        int x = getMeasuredWidth() / 2;
        int y = (getMeasuredWidth() / 2) - shadowOffset;

        // For radius 45 these are 45 / 4.4 ≈ 10.2 and 45 / 2.0 = 22.5, truncated to 10 and 22 when
        // drawn.
        float mainInnerRadius = mainRadius / innerCircleSizeFactor;
        float mainMiddleRadius = mainRadius / middleCircleSizeFactor;

        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorCerulean));
        paint.setShadowLayer(shadowRadius, 0, shadowOffset, ContextCompat.getColor(getContext(), R.color.colorShadow));
        canvas.drawCircle(x, y, mainRadius, paint);
        // Cleared so that only the outer circle casts a shadow; the software layer set in setup
        // lets the shadow render on shapes.
        paint.clearShadowLayer();

        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorOceanBlue));
        canvas.drawCircle(x, y, (int) mainMiddleRadius, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        canvas.drawCircle(x, y, (int) mainInnerRadius, paint);

        path.moveTo(x, 0);
        // Integer division comes first: width 100 gives 100 / 7 = 14, times 1.3 = 18.2, so the
        // line ends near y 18.
        path.lineTo(x, (float) (getMeasuredWidth() / 7 * 1.3));

        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        // Set after the circles are filled, so only the line is drawn as an outline; setup
        // restores FILL at the next draw.
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawPath(path, paint);
    }

    private void setup() {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTransparent));

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);

        this.path = new Path();

    }

}
