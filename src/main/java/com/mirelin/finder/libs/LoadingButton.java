/*
 * Draws itself from two pieces of state: the State value and the shrink fraction, which a single
 * ValueAnimator moves between 0 and 1. Each public call sets the state and replaces the running
 * animator. onDraw sizes a rounded rectangle from shrink, colours it by state and, while loading,
 * draws an arc and asks for the next frame. Each animation's end listener re-enables the view when
 * idle, reports its ending type and, after a failure with resetAfterFailed set, starts reset.
 */
package com.mirelin.finder.libs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A button that shrinks to a spinning circle while loading, then shows success (green) or
 * failure (red) and can be reset to a button, also by itself after a failure when asked to.
 * The AnimationEndListener hears which of those animations ended.
 */
public class LoadingButton extends View {

    public enum AnimationType {
        SUCCESSFUL, FAILED, RESET
    }

    public interface AnimationEndListener {
        void onAnimationEnd(AnimationType animationType);
    }

    private enum State {
        IDLE, LOADING, SUCCESSFUL, FAILED
    }

    /**
     * Every transition lasts this many milliseconds, however far shrink still has to move.
     */
    private static final long DURATION = 400;
    private static final int COLOR_IDLE = Color.parseColor("#C14933");
    private static final int COLOR_SUCCESS = Color.parseColor("#43A047");
    private static final int COLOR_FAILURE = Color.parseColor("#E53935");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Set before each animation starts, so onDraw already colours by the new state during the
     * transition.
     */
    private State state = State.IDLE;
    /** 0: a full-width button, 1: a circle. */
    private float shrink;
    /** Angle of the spinning arc while loading. */
    private float sweep;
    private boolean resetAfterFailed;
    private AnimationEndListener animationEndListener;
    /**
     * Only one animation runs at a time, because animate cancels this one before replacing it.
     */
    private ValueAnimator animator;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    public void setResetAfterFailed(boolean resetAfterFailed) {
        this.resetAfterFailed = resetAfterFailed;
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    public void startLoading() {
        state = State.LOADING;
        // Takes no clicks while loading; only an animation that ends in IDLE enables it again.
        setEnabled(false);
        // No ending type is passed, so the listener hears nothing when the shrink into a circle
        // finishes.
        animate(shrink, 1, null);
        // Attached to the animator that animate just created, and advances the arc 12 degrees per
        // update, wrapping at 360, e.g. 354 becomes 6.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (sweep + 12) % 360;
            }
        });
    }

    public void loadingSuccessful() {
        state = State.SUCCESSFUL;
        // From a shrink already at 1 nothing changes size, yet the animation still runs DURATION,
        // so the listener hears SUCCESSFUL after that delay.
        animate(shrink, 1, AnimationType.SUCCESSFUL);
    }

    public void loadingFailed() {
        state = State.FAILED;
        // The same timing as success applies, but the button turns red and may reset itself at the
        // end.
        animate(shrink, 1, AnimationType.FAILED);
    }

    /** Back to a button; the listener hears RESET only when this cut a loading short. */
    public void reset() {
        // Read before state is overwritten, since it decides whether RESET is reported.
        boolean wasLoading = state == State.LOADING;
        state = State.IDLE;
        animate(shrink, 0, wasLoading ? AnimationType.RESET : null);
    }

    /** Runs the shrink value to its target, then tells the listener which animation ended. */
    private void animate(float from, float to, final AnimationType ending) {
        if (animator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would report the old ending or start a reset.
            animator.removeAllListeners();
            animator.cancel();
        }
        // Starts from the current shrink, so a call mid-animation continues from where the button
        // is, e.g. a reset at 0.6 runs from 0.6 to 0.
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shrink = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Success and failure leave the button disabled; only reaching IDLE enables it.
                if (state == State.IDLE) {
                    setEnabled(true);
                }
                if (ending != null && animationEndListener != null) {
                    animationEndListener.onAnimationEnd(ending);
                }
                // reset runs from inside this callback, and because state is FAILED rather than
                // LOADING, its animation passes a null ending and no RESET is reported.
                if (ending == AnimationType.FAILED && resetAfterFailed) {
                    reset();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Interpolates from full width at shrink 0 down to the height at shrink 1, e.g. a 300×60
        // view at 0.5 is 180 wide and starts at left 60.
        float width = getWidth() - (getWidth() - height) * shrink;
        float left = (getWidth() - width) / 2;
        rect.set(left, 0, left + width, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(state == State.SUCCESSFUL ? COLOR_SUCCESS : state == State.FAILED ? COLOR_FAILURE : COLOR_IDLE);
        // A corner radius of half the height gives round ends, and a full circle once the width
        // equals the height.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        if (state == State.LOADING) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(height / 12);
            // The rect is rebuilt on each draw, so this inset of a fifth of the height does not
            // accumulate.
            rect.inset(height / 5, height / 5);
            canvas.drawArc(rect, sweep, 270, false, paint);
            // Requests the next frame at once, so the spinner keeps redrawing as long as the state
            // is LOADING.
            invalidate();
        } else if (shrink == 0) {
            // The label shows only when fully expanded; subtracting half of descent plus ascent
            // centres the text vertically.
            canvas.drawText("LOGIN", getWidth() / 2f, height / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
