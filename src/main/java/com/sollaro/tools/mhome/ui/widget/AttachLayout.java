/*
 * Lets the user drag this layout inside its parent and, after a real drag, bounces it to a parent
 * edge chosen by the customAttachDirect attribute. dispatchTouchEvent decides per gesture whether
 * dragging applies, optionally only when the press lands on the target child. It then feeds each
 * event to handleTouch before normal dispatch. handleTouch snapshots the parent's size and window
 * top on press, moves the view clamped to the parent on move, and picks the snap position on
 * release from that snapshot.
 */
package com.sollaro.tools.mhome.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import app.res.StyleableIds;

import android.widget.ProgressBar;

/**
 * 可悬浮拖动、松手后附着于父布局边缘的控件. <br/>
 * attr@customAttachDirect: 附着的方位 <br/>
 * 1--左侧  <br/>
 * 2--顶部  <br/>
 * 3--右侧  <br/>
 * 4--底部  <br/>
 * 5--按松手位置附着于左侧或右侧  <br/>
 * 6--按松手位置附着于顶部或底部  <br/>
 * 其他值--不附着  <br/>
 */
public class AttachLayout extends LinearLayout {

    private boolean draggable;
    private View targetView;
    private boolean moved = false;
    private int direction;
    /**
     * Raw screen coordinates of the last press or accepted move; each move's delta is measured
     * from here.
     */
    private float lastX, lastY;
    private int targetViewId;
    /**
     * Parent size and window top, refreshed on each press that finds a parent; they bound moves
     * and drive snapping.
     */
    private int parentWidth = 0, parentHeight = 0, parentTop = 0;
    /**
     * False for the rest of a gesture whose press missed targetView, so handleTouch never sees
     * that gesture.
     */
    private boolean touchInside = true;

    private CountDownTimer countDownTimer;
    /**
     * Countdown length: 5 s for the first timer, 3 s for each replacement made by resetTimer.
     */
    private long duration = 5 * 1000L;
    private boolean timeout = false;
    private ProgressBar progressBar;
    private boolean enabled = true;
    private int count = 0 ;

    public AttachLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void handleTouch(MotionEvent event) {
        if (!draggable) {
            return;
        }
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastX = x;
                lastY = y;
                // The snapshot is taken on press only, so a parent resized mid-gesture keeps the
                // old bounds until the next press.
                final ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    int[] location = new int[2];
                    parent.getLocationInWindow(location);
                    parentHeight = parent.getMeasuredHeight();
                    parentWidth = parent.getMeasuredWidth();
                    parentTop = location[1];
                }
                break;
            case MotionEvent.ACTION_UP:
                // With the default direction 0 no case matches, both targets stay -1 and the
                // animator starts with no position change; requiring moved keeps a plain tap from
                // snapping.
                if (direction >= 0 && moved) {
                    float toX = -1, toY = -1;
                    // parentWidth / 2 is integer division before widening, e.g. a 1081 px parent
                    // gives 540.
                    float midX = parentWidth / 2;
                    float midY = parentHeight / 2;

                    switch (direction) {
                        case 1:
                            toX = 0;
                            break;
                        case 2:
                            toY = 0;
                            break;
                        case 3:
                            toX = parentWidth - getWidth();
                            break;
                        case 4:
                            toY = parentHeight - getHeight();
                            break;
                        case 5:
                            // Picks the nearer side from the last raw x, e.g. in a 1080 px parent
                            // with a 200 px wide view, releasing at x 700 (past 540) snaps to x
                            // 880.
                            if (lastX <= midX) {
                                toX = 0;
                            } else {
                                toX = parentWidth - getWidth();
                            }
                            break;
                        case 6:
                            // Raw y minus the parent's window top puts the release point in parent
                            // terms before comparing with half the height.
                            if (lastY - parentTop <= midY) {
                                toY = 0;
                            } else {
                                toY = parentHeight - getHeight();
                            }
                            break;
                    }
                    ViewPropertyAnimator animate = animate().setInterpolator(new BounceInterpolator()).setDuration(500);
                    // -1 marks an axis this direction leaves alone, and a negative edge target
                    // (view larger than parent) is skipped as well.
                    if (toX >= 0) {
                        animate.x(toX);
                    }
                    if (toY >= 0) {
                        animate.y(toY);
                    }
                    animate.start();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside the parent's span are dropped without updating lastX/lastY, so the
                // next accepted move applies the whole skipped distance at once.
                if (x < 0 || x > parentWidth) {
                    break;
                }
                if (y < parentTop || y > (parentHeight + parentTop)) {
                    break;
                }
                float dx = x - lastX;
                float dy = y - lastY;
                // A single step of 2 px or more marks the gesture as a drag; a 1 px by 1 px step
                // (about 1.41) does not.
                if (!moved) {
                    moved = Math.sqrt(dx * dx + dy * dy) >= 2;
                }
                // Each axis is clamped to [0, parent size minus view size], keeping the view fully
                // inside the parent when it fits.
                float tx = getX() + dx;
                float ty = getY() + dy;
                float leftBorder = 0;
                float rightBorder = parentWidth - getWidth();
                float topBorder = 0;
                float bottomBorder = parentHeight - getHeight();

                if (tx < leftBorder) {
                    tx = leftBorder;
                } else if (tx > rightBorder) {
                    tx = rightBorder;
                }

                if (ty < topBorder) {
                    ty = topBorder;
                } else if (ty > bottomBorder) {
                    ty = bottomBorder;
                }

                setX(tx);
                setY(ty);
                lastX = x;
                lastY = y;
            break;

        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.AttachLayout);
        // Defaults: no attach direction, draggable, and no target view.
        direction = array.getInteger(StyleableIds.AttachLayout_customAttachDirect, 0);
        draggable = array.getBoolean(StyleableIds.AttachLayout_customIsDrag, true);
        targetViewId = array.getResourceId(StyleableIds.AttachLayout_customIsTargetView, 0);
        array.recycle();
        resetTimer();
    }

    /**
     * Replaces the countdown with a new one and clears timeout; the new timer is not started here,
     * so timeout only changes once start() is called on it.
     */
    private void resetTimer() {
        try {
            if (countDownTimer != null) {
                duration = 3 * 1000L;
                countDownTimer.cancel();
            } else {
                duration = 5 * 1000L;
            }
        } catch (Throwable throwable) {
        }
        timeout = false;
        countDownTimer = new CountDownTimer(duration, 1 * 1000L) {

            public void onFinish() {
                timeout = true;
            }

            public void onTick(long millisUntilFinished) {
                timeout = false;
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each down re-arms touchInside and clears the last drag. If a targetView is set and the
        // down point misses its hit rect, the whole gesture is kept out of dragging.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            touchInside = true;
            moved = false;
        }
        // getHitRect gives targetView's bounds in this layout's coordinates, the same space as
        // ev.getX()/getY().
        if (targetView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            targetView.getHitRect(rect);
            boolean contains = rect.contains((int) ev.getX(), (int) ev.getY());
            if (!contains) {
                touchInside = false;
            }
        }
        if (touchInside) {
            handleTouch(ev);
        }
        // handleTouch runs before normal dispatch, so the layout drags even when a child consumes
        // the events.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only ids above 0 are looked up, and findViewById searches this layout and its
        // descendants, so the target must be within it.
        if (targetViewId > 0) {
            targetView = findViewById(targetViewId);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After a drag this layout claims any event reaching its own onTouchEvent, skipping the
        // default press and click handling.
        if (moved) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
