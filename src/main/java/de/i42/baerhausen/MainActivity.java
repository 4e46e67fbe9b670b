/*
 * Builds a start screen of four rotating circular switch views and a logo, laid out by hand inside
 * a RelativeLayout once the container's width is known, with a hint arrow above each switch. Sizes
 * are the container width scaled by ratios of dimension resources, and the position getters derive
 * each switch's top-left corner from circle geometry and cache it, so setup must set every size
 * before the first getter call. Tapping a switch hides the hints and implodes the other switches
 * one after another, then the tapped one, then the logo. Only when the logo's animation ends does
 * it start the target activity. onRestart restarts the rotations and replays the arrow reveal when
 * the user comes back.
 */
package de.i42.baerhausen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.i42.baerhausen.model.Machine;
import de.i42.baerhausen.util.Global;
import de.i42.baerhausen.views.ArrowDownView;
import de.i42.baerhausen.views.TuringSwitchView;

public class MainActivity extends AppCompatActivity {
    /**
     * Parent of every view this activity adds; its width drives all sizes, so it must be laid out
     * before setup runs.
     */
    RelativeLayout turingContainer;

    ImageView logoImageView;

    /**
     * Cached top-left corners in container pixels; each stays null until its getter first runs,
     * and from then on that getter returns the same Point.
     */
    Point turingSwitch1Position;
    Point turingSwitch2Position;
    Point turingSwitch3Position;
    Point turingSwitch4Position;

    /**
     * Switches 1 and 4 are drawn at the small size, 2 and 3 at the big size; turingSwitch1 also
     * marks whether setup has run, for onWindowFocusChanged and onRestart.
     */
    TuringSwitchView turingSwitch1;
    TuringSwitchView turingSwitch2;
    TuringSwitchView turingSwitch3;
    TuringSwitchView turingSwitch4;

    /**
     * Hint arrows, one above each switch, created fully transparent with arrow and text drawing
     * off until animateArrowDownView reveals them.
     */
    ArrowDownView arrowDownView1;
    ArrowDownView arrowDownView2;
    ArrowDownView arrowDownView3;
    ArrowDownView arrowDownView4;

    // Endlos-Rotationsanimationen im und gegen den Uhrzeigersinn
    Animation clockwise12Animation;
    Animation clockwise14Animation;
    Animation anticlockwise11Animation;
    Animation anticlockwise13Animation;

    // Breite und Höe des Protagonisten
    int containerFactor;
    /**
     * Dimension resources in pixels; only their ratios to containerFactor matter, e.g. factors
     * 100, 40 and 30 in a 1000 px container give bigSize 400, smallSize 300, bigRadius 200 and
     * smallRadius 150.
     */
    int bigSizeFactor;
    int smallSizeFactor;
    int bigSize;
    int smallSize;
    int bigRadius;
    int smallRadius;
    /**
     * Top offset of switch 1 and the base that the vertical position of every other switch builds
     * on.
     */
    int topMargin43;

    // ArrowDownView-Groessen
    int arrowDownViewWidth;
    int arrowDownViewHeight;
    /**
     * Fixed at 17 dp converted to pixels in setup, not read from resources.
     */
    int arrowDownViewTextSize;

    /**
     * Pixels per dp, set in onCreate; a dp constant times density gives pixels, e.g. 5 dp at
     * density 2 is 10 px.
     */
    float density;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        density = getResources().getDisplayMetrics().density;
        clockwise12Animation = AnimationUtils.loadAnimation(this, R.anim.rotation_clockwise_12000);
        // Each of these four instances drives exactly one switch.
        clockwise12Animation.setRepeatCount(Animation.INFINITE);
        clockwise14Animation = AnimationUtils.loadAnimation(this, R.anim.rotation_clockwise_14000);
        clockwise14Animation.setRepeatCount(Animation.INFINITE);
        anticlockwise11Animation = AnimationUtils.loadAnimation(this, R.anim.rotation_anticlockwise_11000);
        anticlockwise11Animation.setRepeatCount(Animation.INFINITE);
        anticlockwise13Animation = AnimationUtils.loadAnimation(this, R.anim.rotation_anticlockwise_13000);
        anticlockwise13Animation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Aufbau erst, wenn der Container seine Groesse kennt
        if(turingSwitch1==null) {
            // setup runs only on the first focus change, while turingSwitch1 is still null, so
            // later focus changes leave the built views alone.
            setup();
            // Posting with zero delay moves the arrow reveal behind the current message, giving
            // the just-added arrows a chance to be measured, since animateArrowDownView slides
            // each one by its measured height.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateArrowDownViews();
                }
            }, 0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Zurueck von einer anderen Ansicht: die Implosion aufheben, die Schalter wieder drehen und
        // die Pfeile neu einblenden
        if (turingSwitch1 != null) {
            // Starting a rotation replaces whatever animation the switch last ran, the implosion
            // included; the null check skips all of this when setup never ran.
            turingSwitch1.startAnimation(clockwise12Animation);
            turingSwitch2.startAnimation(anticlockwise11Animation);
            turingSwitch3.startAnimation(clockwise14Animation);
            turingSwitch4.startAnimation(anticlockwise13Animation);
            logoImageView.clearAnimation();
            animateArrowDownViews();
        }
    }

    private void setup(){
        turingContainer = findViewById(R.id.turingContainer);

        containerFactor = (int)getResources().getDimension(R.dimen.turingContainerFactor);
        bigSizeFactor = (int)getResources().getDimension(R.dimen.turingBigSizeFactor);
        smallSizeFactor = (int)getResources().getDimension(R.dimen.turingSmallSizeFactor);

        // Multiplying before dividing keeps integer precision: width 1000, bigSizeFactor 40 and
        // containerFactor 100 give 1000*40/100 = 400.
        bigSize = turingContainer.getWidth()*bigSizeFactor/containerFactor;
        smallSize = turingContainer.getWidth()*smallSizeFactor/containerFactor;

        // Integer halving truncates, so an odd size such as 301 gives radius 150.
        bigRadius = bigSize / 2;
        smallRadius = smallSize / 2;

        topMargin43 =(int) getResources().getDimension(R.dimen.turingTopMargin43);

        arrowDownViewWidth = (int) getResources().getDimension(R.dimen.arrowDownViewWidth);
        arrowDownViewHeight = (int) getResources().getDimension(R.dimen.arrowDownViewHeight);
        arrowDownViewTextSize = (int)(17 * density);

        Log.d("TURINGAPP", "---> Container: " + turingContainer.getWidth() + ", " + turingContainer.getHeight());
        Log.d("TURINGAPP", "---> DensityDPI: " + density);

        // Order matters. All sizes above must be set before any position getter runs, because
        // the getters cache their first result.
        setupTuringSwitch1();
        setupTuringSwitch2();
        setupTuringSwitch3();
        setupTuringSwitch4();

        setupArrowDownView1();
        setupArrowDownView2();
        setupArrowDownView3();
        setupArrowDownView4();

        setupImageView();
    }

    private void setupTuringSwitch1(){
        // Positonieren des Männchens/Jungs/Turing-Schalters
        Point turingSwitch1Position = getTuringSwitch1Position();

        // Befeuchten mit Verdauungssäften.. oder anders ausgedrückt: Breite und Höhe des Protagonisten
        int height = bigSize*smallSizeFactor/bigSizeFactor;
        // bigSize scaled by the small-to-big factor ratio, which equals smallSize up to rounding:
        // 400*30/40 = 300.
        int width = height;
        turingSwitch1 = new TuringSwitchView(this);
        // Switches 1 to 3 open CalculatorActivity with their own Machine.Position; the tapped
        // switch is always passed last so that it implodes last.
        turingSwitch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CalculatorActivity.class);
                intent.putExtra(Global.EXTRA_MACHINE_POSITION, Machine.Position.P1);
                animateTuringSwitchViewsDisappear(turingSwitch4, turingSwitch3, turingSwitch2, turingSwitch1, intent);
            }
        });

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
        relativeLayoutParams.leftMargin = turingSwitch1Position.x;
        relativeLayoutParams.topMargin = turingSwitch1Position.y;
        Log.d("TURINGAPP", String.format("T1: (%d, %d) (%d, %d)", width, height, turingSwitch1Position.x, turingSwitch1Position.y));

        // With no alignment rules set, the left and top margins act as absolute coordinates inside
        // the container.
        turingContainer.addView(turingSwitch1, relativeLayoutParams);

        // hurra! Das Leben in den Protagonisten hauchen
        turingSwitch1.startAnimation(clockwise12Animation);
    }

    private void setupTuringSwitch2(){
        // Positonieren des Männchens/Jungs/Turing-Schalters
        Point turingSwitch2Position = getTuringSwitch2Position();

        // Befeuchten mit Verdauungssäften.. oder anders ausgedrückt: Breite und Höhe des Protagonisten
        int width = bigSize;
        int height = width;
        turingSwitch2 = new TuringSwitchView(this);
        turingSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CalculatorActivity.class);
                intent.putExtra(Global.EXTRA_MACHINE_POSITION, Machine.Position.P2);
                // The first three arguments set the implosion order, here switch 4, then 3, then
                // 1.
                animateTuringSwitchViewsDisappear(turingSwitch4, turingSwitch3, turingSwitch1, turingSwitch2, intent);
            }
        });

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
        relativeLayoutParams.leftMargin = turingSwitch2Position.x;
        relativeLayoutParams.topMargin = turingSwitch2Position.y;
        Log.d("TURINGAPP", String.format("T2: (%d, %d) (%d, %d)", width, height, turingSwitch2Position.x, turingSwitch2Position.y));

        turingContainer.addView(turingSwitch2, relativeLayoutParams);

        // hurra! Das Leben in den Protagonisten hauchen
        turingSwitch2.startAnimation(anticlockwise11Animation);
    }

    private void setupTuringSwitch3(){
        // Positonieren des Männchens/Jungs/Turing-Schalters
        Point turingSwitch3Position = getTuringSwitch3Position();

        // Befeuchten mit Verdauungssäften.. oder anders ausgedrückt: Breite und Höhe des Protagonisten
        int width = bigSize;
        int height = width;
        turingSwitch3 = new TuringSwitchView(this);
        turingSwitch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CalculatorActivity.class);
                intent.putExtra(Global.EXTRA_MACHINE_POSITION, Machine.Position.P3);
                // Here switch 1 implodes first, then 2, then 4, and switch 3 last.
                animateTuringSwitchViewsDisappear(turingSwitch1, turingSwitch2, turingSwitch4, turingSwitch3, intent);
            }
        });

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
        relativeLayoutParams.leftMargin = turingSwitch3Position.x;
        relativeLayoutParams.topMargin = turingSwitch3Position.y;
        Log.d("TURINGAPP", String.format("T3: (%d, %d) (%d, %d)", width, height, turingSwitch3Position.x, turingSwitch3Position.y));

        turingContainer.addView(turingSwitch3, relativeLayoutParams);

        // hurra! Das Leben in den Protagonisten hauchen
        turingSwitch3.startAnimation(clockwise14Animation);
    }

    private void setupTuringSwitch4(){
        // Positonieren des Männchens/Jungs/Turing-Schalters
        Point turingSwitch4Position = getTuringSwitch4Position();

        // Befeuchten mit Verdauungssäften.. oder anders ausgedrückt: Breite und Höhe des Protagonisten
        int width = smallSize;
        int height = width;
        turingSwitch4 = new TuringSwitchView(this);
        turingSwitch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switch 4 opens InfosActivity and puts no position extra on the intent.
                Intent intent = new Intent(MainActivity.this, InfosActivity.class);
                animateTuringSwitchViewsDisappear(turingSwitch1, turingSwitch2, turingSwitch3, turingSwitch4, intent);
            }
        });

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
        relativeLayoutParams.leftMargin = turingSwitch4Position.x;
        relativeLayoutParams.topMargin = turingSwitch4Position.y;
        Log.d("TURINGAPP", String.format("T4: (%d, %d) (%d, %d)", width, height, turingSwitch4Position.x, turingSwitch4Position.y));

        turingContainer.addView(turingSwitch4, relativeLayoutParams);

        // hurra! Das Leben in den Protagonisten hauchen
        turingSwitch4.startAnimation(anticlockwise13Animation);
    }

    private void setupArrowDownView1(){
        Point turingSwitch1Position = getTuringSwitch1Position();

        // Centres the arrow over the switch and rests its bottom edge on the switch's top:
        // smallSize 300 with arrow width 60 gives an offset of 120 from the switch's left edge.
        int left = turingSwitch1Position.x + (smallSize - arrowDownViewWidth) / 2;
        int top =turingSwitch1Position.y - arrowDownViewHeight;

        arrowDownView1 = new ArrowDownView(this);
        arrowDownView1.setDrawText(false);
        arrowDownView1.setDrawArrow(false);
        // Alpha 0 with both drawing flags off keeps the arrow invisible until animateArrowDownView
        // fades it in.
        arrowDownView1.setAlpha(0);
        arrowDownView1.setText(getResources().getString(R.string.arrowDownView1Text));
        arrowDownView1.setTextSize(arrowDownViewTextSize);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(arrowDownViewWidth, arrowDownViewHeight);
        relativeLayoutParams.leftMargin =  left;
        relativeLayoutParams.topMargin = top;

        turingContainer.addView(arrowDownView1, relativeLayoutParams);
    }

    private void setupArrowDownView2(){
        Point turingSwitch2Position = getTuringSwitch2Position();

        // Same centring as arrow 1, measured against the big switch width.
        int left = turingSwitch2Position.x + (bigSize - arrowDownViewWidth) / 2;
        int top =turingSwitch2Position.y - arrowDownViewHeight;

        arrowDownView2 = new ArrowDownView(this);
        arrowDownView2.setDrawText(false);
        arrowDownView2.setDrawArrow(false);
        arrowDownView2.setAlpha(0);
        arrowDownView2.setText(getResources().getString(R.string.arrowDownView2Text));
        arrowDownView2.setTextSize(arrowDownViewTextSize);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(arrowDownViewWidth, arrowDownViewHeight);
        relativeLayoutParams.leftMargin =  left;
        relativeLayoutParams.topMargin = top;

        turingContainer.addView(arrowDownView2, relativeLayoutParams);
    }

    private void setupArrowDownView3(){
        Point turingSwitch3Position = getTuringSwitch3Position();

        int left = turingSwitch3Position.x + (bigSize - arrowDownViewWidth) / 2;
        int top =turingSwitch3Position.y - arrowDownViewHeight;

        arrowDownView3 = new ArrowDownView(this);
        arrowDownView3.setDrawText(false);
        arrowDownView3.setDrawArrow(false);
        arrowDownView3.setAlpha(0);
        arrowDownView3.setText(getResources().getString(R.string.arrowDownView3Text));
        arrowDownView3.setTextSize(arrowDownViewTextSize);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(arrowDownViewWidth, arrowDownViewHeight);
        relativeLayoutParams.leftMargin =  left;
        relativeLayoutParams.topMargin = top;

        turingContainer.addView(arrowDownView3, relativeLayoutParams);
    }

    private void setupArrowDownView4(){
        Point turingSwitch4Position = getTuringSwitch4Position();

        Log.d("TURINGAPP", "Container W: " + turingContainer.getWidth());

        // smallRadius minus half the arrow width centres it like the other arrows, apart from
        // rounding of the two halves.
        int left = turingSwitch4Position.x + smallRadius - arrowDownViewWidth / 2;
        int top =turingSwitch4Position.y - arrowDownViewHeight;

        arrowDownView4 = new ArrowDownView(this);
        arrowDownView4.setDrawText(false);
        arrowDownView4.setDrawArrow(false);
        arrowDownView4.setAlpha(0);
        arrowDownView4.setText(getResources().getString(R.string.arrowDownView4Text));
        arrowDownView4.setTextSize(arrowDownViewTextSize);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(arrowDownViewWidth, arrowDownViewHeight);
        relativeLayoutParams.leftMargin =  left;
        relativeLayoutParams.topMargin = top;

        turingContainer.addView(arrowDownView4, relativeLayoutParams);
    }

    private void setupImageView(){
        int logoImageViewWidth = (int)getResources().getDimension(R.dimen.logoImageViewWidth);
        int logoImageViewHeight = (int)getResources().getDimension(R.dimen.logoImageViewHeight);
        // The logo is as wide as half the small switch.
        int width = smallRadius;
        // Keeps the logo's resource aspect ratio: width 150 with dimensions 200 by 100 gives
        // height 75.
        int height = width*logoImageViewHeight/logoImageViewWidth;
        Point turingSwitch3Position = getTuringSwitch3Position();
        Point turingSwitch4Position = getTuringSwitch4Position();
        // Centres the logo on the vertical centre line of switch 3.
        int left = turingSwitch3Position.x + bigRadius - width/2;
        // The smallRadius terms cancel, so top is switch 4's top plus 32 dp plus one logo height:
        // 964 + 64 + 75 = 1103 at density 2.
        int top = (int)(turingSwitch4Position.y + smallRadius - smallRadius + 32 * density + height);
        logoImageView = new ImageView(this);
        logoImageView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.logo));

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
        relativeLayoutParams.leftMargin =  left;
        relativeLayoutParams.topMargin = top;

        turingContainer.addView(logoImageView, relativeLayoutParams);
    }

    private Point getTuringSwitch1Position(){
        if(turingSwitch1Position!=null)
            return turingSwitch1Position;
        int left;
        int top;
        // Switch 2's centre sits at x = bigRadius, and this puts switch 1's centre sqrt((R+r)^2 -
        // R^2) to its right, the horizontal leg when the centres are R+r apart and R apart
        // vertically; R 200, r 150 gives 287 + 200 - 150 = 337.
        left = (int) (Math.sqrt(Math.pow(bigRadius + smallRadius, 2) - Math.pow(bigRadius, 2)) + bigRadius - smallRadius);
        top = topMargin43;
        turingSwitch1Position = new Point(left, top);

        return turingSwitch1Position;
    }

    private Point getTuringSwitch2Position(){
        if(turingSwitch2Position!=null)
            return turingSwitch2Position;
        int left = 0;
        // Left edge on the container's left, which fixes switch 2's centre at x = bigRadius for
        // the other formulas; e.g. 50 + 150 - 10 = 190 at density 2.
        int top = topMargin43 + smallRadius - (int)(5 * density);
        turingSwitch2Position = new Point(left, top);

        return turingSwitch2Position;
    }

    private Point getTuringSwitch3Position(){
        if(turingSwitch3Position!=null)
            return turingSwitch3Position;

        int topMarginTSW3 = (int) getResources().getDimension(R.dimen.turingSwitch3TopMargin);
        // Horizontal leg for a centre distance of bigSize with a vertical leg of bigRadius plus
        // the margin: sqrt(400^2 - 240^2) = 320; if the vertical leg exceeds bigSize the root is
        // NaN and the int cast gives 0.
        int left = (int)Math.sqrt(Math.pow(bigSize, 2) - Math.pow(bigRadius + topMarginTSW3, 2));
        left += (int)(3 * density);
        // Example: 50 + 300 + 40 + 6 = 396 after the 3 dp nudge at density 2.
        int top = topMargin43 + smallSize + topMarginTSW3;
        top += (int)(3 * density);
        turingSwitch3Position = new Point(left, top);

        return turingSwitch3Position;
    }

    private Point getTuringSwitch4Position(){
        if(turingSwitch4Position!=null)
            return turingSwitch4Position;

        int topMarginTSW3 = (int) getResources().getDimension(R.dimen.turingSwitch3TopMargin);
        // Read from switch 2's position, since no layout pass has run yet.
        int turingSwitch2CenterY = getTuringSwitch2Position().y + bigRadius;
        int topMarginTSW4 = (int) getResources().getDimension(R.dimen.turingSwitch4TopMargin);
        // Example with a switch 4 margin of 20: 390 + 200 + 20 + 150 + 50 = 810.
        int top3 = turingSwitch2CenterY + bigRadius + topMarginTSW4 + smallRadius + topMargin43;
        // Compares that value with the bottom of switch 3 (790 in the example), giving diffY 20.
        int diffY = top3 - (topMargin43 + smallSize + topMarginTSW3 + bigSize);
        // Horizontal leg for a centre distance of R+r with a vertical leg of R+diffY: sqrt(350^2 -
        // 220^2) ≈ 272.2; a vertical leg above R+r yields NaN, which the casts below turn into 0.
        double x1 = Math.sqrt(Math.pow(smallRadius + bigRadius, 2) - Math.pow(bigRadius + diffY, 2));
        // Anchored to the container's right edge: 1000 - 472.2 - 150 + 20 ≈ 397.8, truncated to
        // 397.
        double x2 = turingContainer.getWidth() - (x1 + bigRadius) - smallRadius + (10 * density);
        // Example: 810 + 150 + 4 = 964.
        int top = (int)(top3 + smallRadius + 2 * density);
        turingSwitch4Position = new Point((int)x2, top);

        return turingSwitch4Position;
    }

    protected void animateArrowDownViews(){
        animateArrowDownView(arrowDownView1);
        animateArrowDownView(arrowDownView2);
        animateArrowDownView(arrowDownView3);
        animateArrowDownView(arrowDownView4);
    }

    protected void animateArrowDownView(final ArrowDownView view){
        // A view that was never measured has height 0, and then the arrow fades in without
        // sliding.
        float translationFactor = view.getMeasuredHeight();
        // Drops a kept shrink from animateTuringSwitchViewsDisappear.
        view.clearAnimation();
        // Clears text left on by an earlier reveal, so onRestart replays it from the start.
        view.setDrawText(false);
        view.invalidate();
        final ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.2f);
        scaleAnimator.setDuration(0);
        final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translationFactor);
        translationAnimator.setDuration(0);
        final ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        fadeAnimator.setDuration(0);
        final ObjectAnimator translationAnimator2 = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f);
        translationAnimator2.setDuration(500);
        final ObjectAnimator scaleAnimator2 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f);
        scaleAnimator2.setDuration(500);
        // Only the final widening step carries a listener, so the arrow is drawn once the whole
        // reveal has finished.
        scaleAnimator2.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animator) { }
            @Override public void onAnimationRepeat(Animator animator) { }
            @Override public void onAnimationCancel(Animator animator) { }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Text shows 300 ms after the arrow.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setDrawText(true);
                        view.invalidate();
                    }
                }, 300);
                view.setDrawArrow(true);
                view.invalidate();
            }
        });
        // At 0 the instant shrink and downward shift run together; after them the 500 ms slide
        // back up starts, with alpha jumping to 1 because fadeAnimator lasts 0 ms; after the slide
        // the 500 ms widening ends about 1000 ms in.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleAnimator).with(translationAnimator);
        animatorSet.play(scaleAnimator2).after(translationAnimator2);
        animatorSet.play(translationAnimator2).with(fadeAnimator).after(scaleAnimator);
        animatorSet.start();
    }

    /**
     * ts1 to ts3 implode in that order and ts4, the tapped switch, last; only the logo's end
     * listener starts the intent.
     */
    protected void animateTuringSwitchViewsDisappear(TuringSwitchView ts1, final TuringSwitchView ts2, final TuringSwitchView ts3, final TuringSwitchView ts4, final Intent intent){
        // Arrow and text drawing go off before the arrows shrink.
        prepareArrowDownViewForAnimation(arrowDownView1);
        prepareArrowDownViewForAnimation(arrowDownView2);
        prepareArrowDownViewForAnimation(arrowDownView3);
        prepareArrowDownViewForAnimation(arrowDownView4);

        Animation arrowDownAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.arrow_down_scale_x);
        // Every implosion lasts 250 ms, overriding the resource's duration.
        int duration = 250;
        arrowDownAnimation.setDuration(duration);

        final Animation imploadeTuringSwitchAnimation3 = AnimationUtils.loadAnimation(this, R.anim.imploade);
        imploadeTuringSwitchAnimation3.setDuration(duration);
        // ts1 runs from 270 to 520 ms and each end listener starts the next, so ts2 ends at 770,
        // ts3 at 1020 and ts4 at 1270; the logo runs from 1250 to 1500 ms.
        imploadeTuringSwitchAnimation3.setStartOffset(270);
        final Animation imploadeTuringSwitchAnimation2 = AnimationUtils.loadAnimation(this, R.anim.imploade);
        imploadeTuringSwitchAnimation2.setDuration(duration);
        final Animation imploadeTuringSwitchAnimation1 = AnimationUtils.loadAnimation(this, R.anim.imploade);
        imploadeTuringSwitchAnimation1.setDuration(duration);
        // The last switch implosion has no listener; the activity start hangs off the logo
        // instead.
        final Animation imploadeTuringSwitchAnimation0 = AnimationUtils.loadAnimation(this, R.anim.imploade);
        imploadeTuringSwitchAnimation0.setDuration(duration);
        final Animation imploadeLogoImageAnimation = AnimationUtils.loadAnimation(this, R.anim.imploade);
        imploadeLogoImageAnimation.setStartOffset(1250);
        imploadeLogoImageAnimation.setDuration(duration);

        // die Schalter nacheinander verschwinden lassen
        imploadeTuringSwitchAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ts2.startAnimation(imploadeTuringSwitchAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imploadeTuringSwitchAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ts3.startAnimation(imploadeTuringSwitchAnimation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imploadeTuringSwitchAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ts4.startAnimation(imploadeTuringSwitchAnimation0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        imploadeLogoImageAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The sole place the intent is started, so the target activity opens only after
                // the logo has imploded.
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ts1.startAnimation(imploadeTuringSwitchAnimation3);
        // One Animation instance is started on all four arrows.
        arrowDownView1.startAnimation(arrowDownAnimation);
        arrowDownView2.startAnimation(arrowDownAnimation);
        arrowDownView3.startAnimation(arrowDownAnimation);
        arrowDownView4.startAnimation(arrowDownAnimation);
        logoImageView.startAnimation(imploadeLogoImageAnimation);
    }

    protected void prepareArrowDownViewForAnimation(ArrowDownView view){
        // Hides arrow and text at once; invalidate forces a redraw with the new flags.
        view.setDrawArrow(false);
        view.setDrawText(false);
        view.invalidate();
    }
}
