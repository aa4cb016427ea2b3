/*
 * Draws one tutorial step as a screen-sized bitmap filled with the step's background colour, with
 * a hole cleared over the highlighted circle or rectangle, plus description text, an action label
 * and, on all but the last step, a skip label. The constructor measures the screen and lays out
 * text coordinates, and the first onDraw paints everything once and recycles the bitmap. If the
 * bitmap cannot be allocated, the view stops drawing and reports the failure through
 * OverlayFailureListener. TutorialFragment uses getSkipCenter and getSkipBounds to hit-test the
 * skip label.
 */
package com.branevex.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.resources.Colors;
import com.branevex.resources.StringIds;

public class CircleOverlayView extends View {

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mErase;
    /**
     * Set after the first successful draw or after an allocation failure; once true, onDraw paints
     * nothing from the bitmap.
     */
    private boolean drawn = false;
    private int[] screenSize;
    private TutorialTarget step;
    private String buttonText;
    private float density;
    private Paint skipPaint;
    private Paint descriptionPaint;
    private OverlayFailureListener callback;
    private Paint buttonPaint;
    private Activity activity;
    /**
     * Baseline of the first description line; drawDescription advances textY line by line, so the
     * layout is meant to be drawn once.
     */
    private float textX;
    private float textY;
    /**
     * Baseline position of the next or finish label.
     */
    private float labelX;
    private float labelY;
    private boolean lastStep = false;

    public CircleOverlayView(Activity activity, TutorialTarget step, OverlayFailureListener callback) {
        super(activity);
        this.activity = activity;
        this.step = step;
        this.callback = callback;
        init();
    }

    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public CircleOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CircleOverlayView setLastStep(boolean lastStep){
        this.lastStep = lastStep;
        return this;
    }

    private void init(){
        screenSize = AppUtils.getScreenSize(activity);
        mErase = new Paint();
        skipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        density = getResources().getDisplayMetrics().density;
        buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode turns every pixel this paint touches fully transparent, which punches the
        // highlight hole into the tinted bitmap.
        mErase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mErase.setAntiAlias(true);

        try {
            // Allocation happens here instead of in onDraw, so an OutOfMemoryError is caught while
            // the view is built.
            mBitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(screenSize[0],
                    screenSize[1], Bitmap.Config.ARGB_8888), screenSize[0], screenSize[1], false);
            mCanvas = new Canvas(mBitmap);
            layoutText(step.position);
        } catch (OutOfMemoryError e){
            e.printStackTrace();
            // Marking the view as drawn and not drawing keeps onDraw away from the null mBitmap
            // and mCanvas.
            drawn = true;
            setWillNotDraw(true);
            callback.onOverlayFailed();
        }

    }

    public Bitmap getBitmap(){
        return mBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(!drawn) {
            // Clears the bitmap to fully transparent before the background colour is painted over
            // it.
            mBitmap.eraseColor(0);
            mCanvas.drawColor(step.backgroundColor);
            if(step.getHighlightRect() != null){
                mCanvas.drawRect(step.getHighlightRect(), mErase);
            } else {
                mCanvas.drawCircle(step.centerX, step.centerY, step.getRadius(), mErase);
            }
            drawDescription(mCanvas);
            if(!lastStep) {
                buttonText = getContext().getString(StringIds.next);
                drawSkip(mCanvas);
            } else {
                buttonText = getContext().getString(StringIds.finish);
            }
            drawButton(buttonText, mCanvas);
            // The bitmap is recycled right after being copied to the screen canvas, so getBitmap
            // returns a recycled bitmap after the first draw.
            canvas.drawBitmap(mBitmap, 0, 0 ,null);
            drawn = true;
            mBitmap.recycle();
        }
        super.onDraw(canvas);
    }

    private void drawDescription(Canvas canvas) {
        descriptionPaint.setColor(Color.WHITE);
        descriptionPaint.setStyle(Paint.Style.FILL);
        descriptionPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        descriptionPaint.setTextSize(20 * density);
        String[] lines = step.getText().split("\n");
        for(String line : lines) {
            canvas.drawText(line, textX, textY, descriptionPaint);
            // descent() is positive and ascent() negative, so their difference is one full line
            // height at the current text size.
            textY += descriptionPaint.descent() - descriptionPaint.ascent();
        }
    }

    private void layoutText(TooltipPosition position) {
        switch (position) {
            case BELOW_CIRCLE:
            // Constants without a case of their own, such as RIGHT_OF_CIRCLE, fall through to this
            // layout. With centerX 100, centerY 200 and a radius field of 80, getRadius gives 40,
            // so text starts at (140, 240) and the label at (160, 300); these offsets are in
            // unscaled pixels.
            default:
                textX = step.centerX + step.getRadius();
                textY = step.centerY + step.getRadius();
                labelX = textX + 20;
                labelY = textY + 60;
                break;

            case DIAGONAL_LEFT_BELOW: {
                int offset = 40;
                // A description containing a line break gets more space between its text and the
                // label.
                if(step.getText().contains("\n")) offset = 70;
                textX = 30 * density;
                textY = step.getRadius() + 70 * density;
                labelX = textX;
                // The size is set before measuring, because drawDescription, which otherwise sets
                // it, has not run yet at layout time.
                descriptionPaint.setTextSize(20 * density);
                labelY = textY + measureDescription().height()+ offset * density;
                break;
            }

            case DIAGONAL_RIGHT_BELOW:
                textX = step.centerX + step.getRadius() * 2;
                textY = step.centerY + step.getRadius() * 3;
                labelX = textX;
                labelY = textY + 50 * density;
                break;

            case DIAGONAL_LEFT_TOP:
                textX = step.centerX - step.getRadius() * 6;
                textY = step.centerY - step.getRadius() * 3;
                labelX = textX;
                labelY = textY - 40 * density;
                break;

            case TOP_OF_CIRCLE:
                textX = step.centerX - step.getRadius() * 2;
                textY = step.centerY - step.getRadius() * 2;
                labelX = textX;
                labelY = textY - 40 * density;
                break;

            case ABOVE_CENTER_LEFT_ALIGNED: {
                // On a 1080x1920 screen at density 3, factor is 6, so text starts at (216, 320)
                // and the label baseline is at 530; screenSize[0] / 5 is integer division.
                float factor = density >= 2  ? 6 : 4;
                textX = screenSize[0] / 5;
                textY = screenSize[1] / factor;
                labelX = textX;
                labelY = textY + 70 * density;
                break;
            }

            case BELOW_CENTER_LEFT_ALIGNED: {
                // At density 3 on a 1920-pixel-tall screen, textY is 1920 / 1.5 = 1280; below
                // density 2 it is half the height.
                float factor = density >= 2 ? 1.5f : 2f;
                textX = 30 * density;
                textY = screenSize[1] / factor;
                labelX = textX;
                labelY = textY + 70 * density;
                break;
            }

            case BELOW_ALIGNED_CENTER:
                textX = 30 * density;
                textY = screenSize[1] / 4;
                labelX = textX;
                labelY = textY + 40 * density;
                break;
        }
    }

    private void drawButton(String buttonText, Canvas canvas) {
        buttonPaint.setTextSize(20 * density);
        buttonPaint.setColor(getResources().getColor(Colors.budget));
        buttonPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        canvas.drawText(buttonText, labelX, labelY, buttonPaint);
    }

    private void drawSkip(Canvas mCanvas) {
        skipPaint.setTextSize(18 * density);
        skipPaint.setColor(Color.WHITE);
        skipPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        // getSkipPosition gives a baseline; it is called again for y, and both calls return the
        // same values.
        mCanvas.drawText(getContext().getString(StringIds.skip), getSkipPosition()[0],
                getSkipPosition()[1], skipPaint);
    }

    private Rect measureDescription(){
        Rect textBounds = new Rect();
        descriptionPaint.getTextBounds(step.getText(), 0, step.getText().length(), textBounds);
        return textBounds;
    }

    /**
     * skipPaint gets its text size only in drawSkip, so before the first draw these bounds use the
     * paint's default size.
     */
    public Rect getSkipBounds(){
        Rect textBounds = new Rect();
        skipPaint.getTextBounds(getContext().getString(StringIds.skip), 0,
                getContext().getString(StringIds.skip).length(), textBounds);
        return textBounds;
    }

    public float[] getSkipCenter(){
        Rect bounds = getSkipBounds();
        // Adds half the text width and height to the baseline position; TutorialFragment uses this
        // point with the text width as hit-test radius.
        return new float[]{getSkipPosition()[0] + bounds.width() / 2, getSkipPosition()[1] + bounds.height() / 2};
    }

    private float[] getSkipPosition(){
        // Centres the skip text horizontally and puts its baseline 50 dp above the bottom: with a
        // width of 1080, a text width of 100 and density 3 on a 1920 screen, it is at (490, 1770).
        return new float[]{(screenSize[0] / 2) -
                skipPaint.measureText(getContext().getString(StringIds.skip))/2,
                screenSize[1] - 50 * density};
    }

}
