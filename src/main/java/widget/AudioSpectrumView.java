package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The spectrum between the editor's two handles: a row of bars, those inside the selected range
 * highlighted, and a line where playback is. Start, end and current progress are 0..100
 * percentages; the current one counts from the start of the range.
 */
public class AudioSpectrumView extends View {

    private static final int BAR_COUNT = 60;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startProgress = 0;
    private int endProgress = 100;
    private int currentProgress = 0;
    private boolean playing = false;

    public AudioSpectrumView(Context context) {
        super(context);
        selectedPaint.setColor(Color.parseColor("#FF5A5F"));
        otherPaint.setColor(Color.parseColor("#CCCCCC"));
        progressPaint.setColor(Color.parseColor("#333333"));
        // A 2 dp line, converted to pixels for this screen.
        progressPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getStartProgress() {
        return startProgress;
    }

    public void setStartProgress(int startProgress) {
        this.startProgress = startProgress;
        invalidate();
    }

    public int getEndProgress() {
        return endProgress;
    }

    public void setEndProgress(int endProgress) {
        this.endProgress = endProgress;
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    /** Where the range starts, in the parent's coordinates. */
    public int getStartWidth() {
        // Example: left 40, width 300, startProgress 20 gives 40 + 60 = 100, with integer
        // division.
        return getLeft() + getWidth() * startProgress / 100;
    }

    /** Where the range ends, in the parent's coordinates. */
    public int getEndWidth() {
        return getLeft() + getWidth() * endProgress / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Example: width 300 gives 5 px slots; each bar is half a slot wide, centred in it.
        float slot = w / (float) BAR_COUNT;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Fixed bar heights between a fifth and all of the height, in a wave-like pattern.
            float level = 0.2f + 0.8f * (float) Math.abs(Math.sin(i * 0.7) * Math.cos(i * 0.23));
            float barHeight = h * level;
            float left = i * slot + slot / 4;
            // The bar's centre as a percentage: bar 0 is 0, bar 59 is 99.
            int percent = (int) ((i + 0.5f) * 100 / BAR_COUNT);
            // Bars on the start or end percentage count as selected.
            Paint paint = percent >= startProgress && percent <= endProgress ? selectedPaint : otherPaint;
            canvas.drawRect(left, (h - barHeight) / 2, left + slot / 2, (h + barHeight) / 2, paint);
        }
        // currentProgress counts from the start; example: start 20, current 90, end 80 draws at
        // 80.
        int at = Math.min(startProgress + currentProgress, endProgress);
        // In the view's own coordinates, unlike getStartWidth and getEndWidth.
        float x = w * at / 100f;
        canvas.drawLine(x, 0, x, h, progressPaint);
    }
}
