/*
 * Shows an audio waveform between two draggable handles that pick a start and an end point as
 * whole percentages, and toggles playback when the area between them is tapped. A handle press is
 * caught by an OnTouchListener that records the handle in touchedView; the group's own
 * onTouchEvent then gets the same gesture and moves that handle on each ACTION_MOVE. Each move
 * feeds the new position to spectrumView and to dragListener. leftEdge and rightEdge keep the
 * dragged edges across layout passes, and duration turns the percentages into milliseconds and
 * mm:ss text.
 */
package com.cyrilio.ringtone.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mera.ringtone.R;

import widget.AudioSpectrumView;

import util.Logger;

public class AudioSpectrumViewGroup extends ViewGroup implements View.OnTouchListener {

    public FrameLayout leftHandle;
    public FrameLayout rightHandle;
    public AudioSpectrumView spectrumView;
    /**
     * Width of each handle in pixels, set from 40dp in initViews; the waveform and all percentage
     * maths use the space left between the two handles.
     */
    public int handleWidth;
    /**
     * The left handle's right edge and the right handle's left edge as last dragged; 0, the
     * starting value, makes onLayout use the default positions.
     */
    public int leftEdge, rightEdge;
    public int downX, downY, moveX, moveY;
    /**
     * Set by onTouch on ACTION_DOWN and cleared by finishDrag; while it is non-null, moves drag
     * that handle and a tap does not toggle playback.
     */
    public View touchedView;
    /**
     * Track length in milliseconds, applied in whole-percent steps of duration / 100.
     */
    public int duration = 10000;
    public boolean paused = false;
    public ValueAnimator progressAnimator;
    public ObjectAnimator leftArrowAnimator;
    public ObjectAnimator rightArrowAnimator;

    public AudioSpectrumViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 40dp gives 110 + 0.5, cast down to 110.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Drops the sub-second part: 65999 ms gives 65 seconds, shown as 01:05.
     */
    public String formatMillis(int millis) {
        int second = millis / 1000;
        return formatSeconds(second);
    }

    /**
     * 时间格式化
     *
     * @param second 秒
     * @return 分：秒
     */
    public final String formatSeconds(int second) {
        //秒
        int s = second % 60;
        //分钟
        int m = second / 60;
        // 格式化分钟
        String strM = (m < 10) ? "0" + m : m + "";
        //格式化秒
        String strS = (s < 10) ? "0" + s : s + "";
        // Minutes are not carried into hours, so 3600 seconds give 60:00; 125 seconds give 02:05.
        return strM + ":" + strS;
    }

    /**
     * Runs once from the constructor; the children are added as waveform, left handle, right
     * handle, so the handles draw above the waveform.
     */
    public final void initViews() {
        handleWidth = dpToPx(40);
        spectrumView = new AudioSpectrumView(getContext());
        addView(spectrumView);
        // The division happens first: a 110px handle gives 36 * 2 = 72px arrows.
        int ivSize = handleWidth / 3 * 2;
        //init leftHandle with arrow drawable
        leftHandle = new FrameLayout(getContext());
        // updateDrag compares these tags to tell which handle is being dragged.
        leftHandle.setTag("left");
        ImageView ivLeftHandle = new ImageView(getContext());
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(ivSize, ivSize);
        // The left arrow sits at its handle's right edge, next to the selection, while the right
        // arrow sits at its handle's left edge.
        leftParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        ivLeftHandle.setImageResource(R.drawable.ic_right_arrow_theme);
        leftHandle.addView(ivLeftHandle, leftParams);
        leftHandle.setBackgroundColor(getResources().getColor(R.color.audio_indicator_bg));
        addView(leftHandle);
        //init rightHandle with arrow drawable
        rightHandle = new FrameLayout(getContext());
        rightHandle.setTag("right");
        rightHandle.setBackgroundColor(getResources().getColor(R.color.audio_indicator_bg));
        ImageView ivRightHandle = new ImageView(getContext());
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(ivSize, ivSize);
        rightParams.gravity = Gravity.CENTER_VERTICAL;
        ivRightHandle.setImageResource(R.drawable.ic_left_arrow_theme);
        rightHandle.addView(ivRightHandle, rightParams);
        addView(rightHandle);
        // Maps 0 to 100 onto spectrumView's current progress; its length is read from duration
        // once, here.
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                spectrumView.setCurrentProgress(progress);
            }
        });

        //move the arrows back and forth endlessly
        leftArrowAnimator = ObjectAnimator.ofFloat(ivLeftHandle, "translationX", 0, -ivSize, 0);
        // The left arrow slides one arrow width left and back, and the right arrow one width right
        // and back. Each cycle lasts one second and repeats without end from construction until
        // onDetachedFromWindow.
        leftArrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftArrowAnimator.setDuration(1000);
        leftArrowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        leftArrowAnimator.start();

        rightArrowAnimator = ObjectAnimator.ofFloat(ivRightHandle, "translationX", 0, ivSize, 0);
        rightArrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightArrowAnimator.setDuration(1000);
        rightArrowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rightArrowAnimator.start();
    }

    /**
     * Reports the final percentages only if a handle was dragged, so a plain tap gives no
     * onDragEnd; clearing touchedView lets the next tap toggle playback again.
     */
    public final void finishDrag() {
        if (touchedView != null) {
            if (dragListener != null) {
                dragListener.onDragEnd(spectrumView.getStartProgress(), spectrumView.getEndProgress());
            }
        }
        touchedView = null;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Logger.d("--->dispatchDraw");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Disabled (while the editor has no duration yet), neither handle nor tap reacts.
        if (!isEnabled()) return false;
        // Stops any ancestor from intercepting the gesture, so a handle drag is not taken over
        // partway through.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The arrow animators repeat forever, so they are cancelled here.
        if (leftArrowAnimator != null) leftArrowAnimator.cancel();
        if (rightArrowAnimator != null) rightArrowAnimator.cancel();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger.d("--->onLayout l:" + l +" t:" + t + " r: b:" + b + " rightMoveX:" + rightEdge);
        int w = getWidth();
        int h = getHeight();
        // The waveform always fills the gap between the default handle positions, wherever the
        // handles have been dragged.
        spectrumView.layout(handleWidth, 0, w - handleWidth, h);

        //leftEdge <= 0, then the left handle keeps its default width
        leftHandle.layout(0, 0, leftEdge <= 0 ? handleWidth : leftEdge, h);
        leftHandle.setOnTouchListener(this);

        //rightEdge <= 0, then rightStart from right end
        rightHandle.layout(rightEdge <= 0 ? w - handleWidth : rightEdge, 0, w, h);
        rightHandle.setOnTouchListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // measureChildren first measures every child with the parent's specs. The loop then
        // measures each one again: the waveform at most the width left between two handles, the
        // handles with the parent's specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        Logger.d("--->onMeasure:" + w + " height:" + h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AudioSpectrumView) {
                child.measure(MeasureSpec.makeMeasureSpec(w - handleWidth * 2, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));

            } else {
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        // Uses the spec sizes whatever the mode, so an AT_MOST spec resolves to its full size.
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A handle's listener runs before the group's onTouchEvent sees the same ACTION_DOWN, so
        // touchedView is already set there and the tap toggle is skipped.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchedView = v;
            stopPlaying();
        }
        return false;  //如果返回true 会导致OnTouchEvent没有调用
    }

    /**
     * pause is the new paused flag, and the listener receives it as it is: its one listener, the
     * editor, pauses on true and resumes on false.
     */
    public final void togglePlayback(boolean pause) {
        // setAudioSpectrumProgressPlaying also writes paused, so after this call paused equals the
        // argument.
        if (pause) {
            setAudioSpectrumProgressPlaying(false);
            if(dragListener != null) {
                dragListener.onPlaybackToggled(true);
            }
        } else {
            setAudioSpectrumProgressPlaying(true);
            if(dragListener != null) {
                dragListener.onPlaybackToggled(false);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Counts as a tap only when no handle was pressed and x lies between
                // spectrumView's getStartWidth and getEndWidth values.
                if (touchedView == null && (downX >= spectrumView.getStartWidth() && downX <= spectrumView.getEndWidth())) {
                    paused = !paused;
                    //发送播放、暂停的事件
                    togglePlayback(paused);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                if (touchedView != null) {
                    updateDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // finish drag.
                finishDrag();
                break;
            default:
                break;
        }
        // Returning true on ACTION_DOWN makes this group receive the rest of the gesture,
        // including moves that began on a handle.
        return true;
    }

    public final void updateDrag() {
        if (touchedView == null) return;
        if (TextUtils.equals(touchedView.getTag().toString(), leftHandle.getTag().toString())) {
            // The left handle's right edge sits one handle width right of the finger. It is then
            // clamped to at least handleWidth and at most the right handle's left edge, so the
            // handles never cross.
            leftEdge = moveX + handleWidth;
            int right = leftEdge >= handleWidth ? leftEdge : handleWidth;  //不能 小于左边的
            right = right > rightHandle.getLeft() ? rightHandle.getLeft() : right; //不能 大于左边的右边界
            leftEdge = right;
            touchedView.layout(0, 0, right, getHeight());
            int progress;
            if (touchedView.getRight() > handleWidth) {
                // Percentage of the track: with width 1080 and handleWidth 80 the track is 920px,
                // or 9.2px per percent, so a right edge at 540 gives (540 - 80) / 9.2 = 50.
                progress = (int) ((touchedView.getRight() - handleWidth) / ((getWidth() - handleWidth * 2) / 100.0f));
                // progress is an int, so this only catches values of 100 or more and sets them to
                // 100.
                if (progress >= 99.99)
                    progress = 100;
             } else {
                progress = 0;
            }
            spectrumView.setStartProgress(progress);
        } else if (TextUtils.equals(touchedView.getTag().toString(), rightHandle.getTag().toString())) {
            // Mirrors the left case: the left edge sits one handle width left of the finger. It is
            // clamped between the left handle's right edge and width minus handleWidth, and that
            // maximum gives exactly 100.
            rightEdge = moveX - handleWidth;
            int left = rightEdge > getWidth() - handleWidth ? getWidth() - handleWidth : rightEdge; //不能 大于右边的
            left = left <= leftHandle.getRight() ? leftHandle.getRight() : left; //不能 小于左边的的右边界
            rightEdge = left;
            touchedView.layout(left, 0, getWidth(), getHeight());
            int progress;
            if (touchedView.getLeft() != getWidth() - handleWidth) {
                progress = (int) ((touchedView.getLeft() - handleWidth) / ((getWidth() - handleWidth * 2) / 100.0f));
            } else {
                progress = 100;
            }
            spectrumView.setEndProgress(progress);
        }
        // Sends both percentages on every move, whichever handle moved.
        if (dragListener != null) {
            dragListener.onDragMove(spectrumView.getStartProgress(), spectrumView.getEndProgress());
        }
        invalidate();
    }

    public void setAudioSpectrumProgressPlaying(boolean isPlaying) {
        spectrumView.setPlaying(isPlaying);
        // Keeps paused as the inverse of the waveform's playing flag.
        setPause(!isPlaying);
    }

    //进度监听
    public interface OnDragProgressListener {
        void onDragEnd(int start, int end);

        void onDragMove(int start, int end);

        void onPlaybackToggled(boolean pause);
    }

    public void stopPlaying() {
        // Runs when a handle is pressed; unlike togglePlayback, it does not notify dragListener.
        setAudioSpectrumProgressPlaying(false);
    }


    public OnDragProgressListener dragListener;

    public void setOnDragProgressListener(OnDragProgressListener listener) {
        this.dragListener = listener;
    }

    //获取播放状态
    public boolean getAudioSpectrumProgressPlaying() {
        return spectrumView.isPlaying();
    }

    //设置当前播放进度
    public void setCurrentProgress(int progress) {
        try {
            // progress is in milliseconds: with duration 10000 each percent is 100 ms, so 2500
            // gives 25. A duration below 100 makes the divisor 0, and the ArithmeticException that
            // follows is caught and printed.
            int p = progress / (duration / 100);
            spectrumView.setCurrentProgress(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取起始时间
    public int getStartDuration() {
        // Turns the percentage back into milliseconds in truncated steps: with duration 12345 each
        // percent is 123 ms, so 50 gives 6150.
        return spectrumView.getStartProgress() * (duration / 100);
    }

    //获取起始时间
    public String getStartTimeStr() {
        return formatSeconds((spectrumView.getStartProgress() * (duration / 100)) / 1000);
    }

    //获取结束时间
    public int getEndDuration() {
        return spectrumView.getEndProgress() * (duration / 100);
    }

    //获取结束时间
    public String getEndTimeStr() {
        return formatSeconds((spectrumView.getEndProgress() * (duration / 100)) / 1000);
    }

    //是否已暂停播放
    public void setPause(boolean pause) {
        this.paused = pause;
    }

    public int getDurationSecond() {
        // Each end is cut to whole seconds before subtracting: 6150 ms and 9999 ms give 9 - 6 = 3.
        return (getEndDuration() / 1000) - (getStartDuration() / 1000);
    }

    public void setDuration(int d) {
        // Only the field changes; the conversion methods read the new value on their next call.
        this.duration = d;
    }

    public int getDuration() {
        return duration;
    }
}
