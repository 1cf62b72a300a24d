/*
 * Shows a popup hint over a SeekBar, reading its layout, offset, style, animation, always-shown
 * and draggable settings from ProgressHint styled attributes. The delegate is the first listener
 * in a ChainedSeekBarListener, which is set on the seek bar each time the bar attaches to a
 * window, and callers add their own listener as the second slot through
 * setOnSeekBarChangeListener. Touch start shows the popup, progress changes update its text and,
 * in center style, its position, and touch end dismisses it unless it is always shown. Subclasses
 * supply the edge and center points and the touch translation used when the popup is dragged.
 */
package io.lorbeza.progresshint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class ProgressHintDelegate implements SeekBar.OnSeekBarChangeListener {
    /**
     * Shows the progress as a decimal number, for example 42 becomes "42".
     */
    public static final SeekBarHintAdapter defaultHintAdapter = new SeekBarHintAdapter() {
        @Override
        public String getHint(SeekBar seekBar, int progress) {
            return String.valueOf(progress);
        }
    };
    protected SeekBar seekBar;
    protected PopupWindow popupWindow;
    protected View popupView;
    protected TextView hintText;

    /**
     * The whole chain is replaced when setOnSeekBarChangeListener receives a
     * ChainedSeekBarListener.
     */
    private ChainedSeekBarListener listenerChain = new ChainedSeekBarListener();

    private int popupLayoutId;
    protected int popupOffset;
    protected int popupStyle;
    private boolean alwaysShown;
    private boolean tracking;
    private boolean draggable;
    private int popupAnimationStyle;
    /**
     * Bound to the constructing thread's looper; show posts here, and dismiss clears every pending
     * post.
     */
    private Handler handler = new Handler();
    private SeekBarHintAdapter hintAdapter;

    private SeekBarHintAttacher hintAttacher;

    /**
     * Missing attributes fall back to the Widget_ProgressHint style and then to these defaults:
     * the progress_hint_popup layout, offset 0, style 0 (center), the ProgressHintPopupAnimation
     * style, and false for both alwaysShown and draggable.
     */
    public ProgressHintDelegate(SeekBar seekBar, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = seekBar.getContext().obtainStyledAttributes(attrs,
                R.styleable.ProgressHint, defStyleAttr,
                R.style.Widget_ProgressHint);
        int popupLayoutId = ta.getResourceId(R.styleable.ProgressHint_popupLayout,
                R.layout.progress_hint_popup);
        // getDimension gives float pixels, truncated here, for example 12.7 becomes 12.
        int popupOffset = (int) ta.getDimension(R.styleable.ProgressHint_popupOffset, 0);
        int popupStyle = ta.getInt(R.styleable.ProgressHint_popupStyle, 0);
        int popupAnimationStyle = ta.getResourceId(
                R.styleable.ProgressHint_popupAnimationStyle, R.style.ProgressHintPopupAnimation);
        boolean alwaysShown = ta.getBoolean(R.styleable.ProgressHint_popupAlwaysShown, false);
        boolean draggable = ta.getBoolean(R.styleable.ProgressHint_popupDraggable, false);
        ta.recycle();

        // This constructor always uses defaultHintAdapter.
        configure(seekBar, popupLayoutId, popupOffset, alwaysShown, draggable, popupStyle, popupAnimationStyle, defaultHintAdapter);
    }

    private void configure(SeekBar seekBar, int popupLayoutId, int popupOffset, boolean alwaysShown, boolean draggable, int popupStyle, int popupAnimationStyle, SeekBarHintAdapter hintAdapter) {
        this.seekBar = seekBar;
        this.popupLayoutId = popupLayoutId;
        this.popupOffset = popupOffset;
        this.alwaysShown = alwaysShown;
        this.draggable = draggable;
        this.popupStyle = popupStyle;
        this.popupAnimationStyle = popupAnimationStyle;
        this.hintAdapter = hintAdapter;

        // The popup is built before listeners are attached, since the layout listener and dismiss
        // both use popupWindow.
        initPopup();
        attachListeners();
    }

    private void initPopup() {
        // A null adapter or a null hint falls back to the plain progress number, both here and in
        // onProgressChanged.
        String hint = hintAdapter != null ? hintAdapter.getHint(seekBar, seekBar.getProgress()) : null;
        popupView = ((LayoutInflater) seekBar.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(popupLayoutId, null);
        // Measuring with UNSPECIFIED gives popupView a measured size before it is first shown.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The popup layout must contain a TextView with the id android.R.id.text1.
        hintText = (TextView) popupView.findViewById(android.R.id.text1);
        hintText.setText(hint == null ? String.valueOf(seekBar.getProgress()) : hint);
        // The final false makes the popup non-focusable, so it does not take focus away from the
        // seek bar's window.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(popupAnimationStyle);
    }

    private void attachListeners() {
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass: a hidden bar dismisses the popup, and a visible bar
                // reapplies alwaysShown and draggable, which re-shows an always-shown popup.
                if (seekBar.getVisibility() != View.VISIBLE) {
                    dismiss();
                } else {
                    applyState();
                }
            }
        };
        seekBar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // Set on each attach, this overwrites any listener set directly on the SeekBar, so
                // outside listeners must go through setOnSeekBarChangeListener.
                seekBar.setOnSeekBarChangeListener(listenerChain);
                seekBar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                if (hintAttacher != null) hintAttacher.onAttached();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Before API 16 the removal method has the older name
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    seekBar.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                } else {
                    seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
                dismiss();
            }
        });
        // The delegate takes the first slot, so the hint updates before a caller's listener sees
        // each event.
        listenerChain.setFirst(this);
    }

    private void applyState() {
        setAlwaysShown(alwaysShown);
        setDraggable(draggable);
    }

    private void showPopup() {
        Point point = null;
        // Only styles 1 (edge) and 0 (center) choose a point.
        switch (popupStyle) {
            case 1:
                point = getEdgePoint();
                break;
            case 0:
                point = getCenterPoint();
                break;
        }
        // showAtLocation opens the window, and update then positions it relative to the seek bar,
        // offset by the chosen point.
        popupWindow.showAtLocation(seekBar, Gravity.NO_GRAVITY, 0, 0);
        // -1 keeps the current popup width and height
        popupWindow.update(seekBar, point.x, point.y, -1, -1);
    }

    protected abstract Point getEdgePoint();

    protected abstract Point getCenterPoint();

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String hint = hintAdapter != null ? hintAdapter.getHint(this.seekBar, progress) : null;
        hintText.setText(hint == null ? String.valueOf(progress) : hint);
        // Only center style follows the thumb; an edge-style popup stays where showPopup placed
        // it.
        if (this.popupStyle == 0) {
            Point p = getCenterPoint();
            popupWindow.update(this.seekBar, p.x, p.y, -1, -1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        // The tracking flag lets setAlwaysShown(false) called during a drag keep the popup open.
        showPopup();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        if (!alwaysShown) {
            dismiss();
        }
    }

    /**
     * Passing a ChainedSeekBarListener replaces the whole chain, including its first slot; any
     * other listener replaces only the second slot. The chain is returned so the caller can
     * install it on the SeekBar.
     */
    public SeekBar.OnSeekBarChangeListener setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        if (l instanceof ChainedSeekBarListener) {
            listenerChain = (ChainedSeekBarListener) l;
        } else {
            listenerChain.setSecond(l);
        }
        return listenerChain;
    }

    /**
     * Maps progress onto the track width without padding; for example, width 500 with 25 px
     * padding on each side gives a 450 px track, and progress 30 of max 100 gives 450*30/100 =
     * 135.
     */
    protected int progressToOffset(int progress) {
        return (int) ((float) ((seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * progress) / seekBar.getMax());
    }

    protected abstract PointF translateTouch(MotionEvent event);

    public void show() {
        // Posted rather than called directly, so showing waits for a later message on the
        // handler's looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showPopup();
            }
        });
    }

    /**
     * Enabling shows the popup, while disabling hides it only when no drag is in progress.
     */
    public void setAlwaysShown(boolean alwaysShown) {
        this.alwaysShown = alwaysShown;
        if (alwaysShown) {
            show();
        } else if (!tracking) {
            dismiss();
        }
    }

    public void dismiss() {
        // Removing pending posts first stops a queued show from reopening the popup after this
        // dismiss.
        handler.removeCallbacksAndMessages(null);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (popupView != null) {
            // A null listener turns dragging of the popup off.
            popupView.setOnTouchListener(draggable ? touchListener : null);
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The subclass maps popup coordinates to seek bar coordinates, and the event is
            // rebuilt with the same times, action and meta state, so dragging the popup moves the
            // thumb.
            PointF p = translateTouch(event);
            MotionEvent wrappedEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                    event.getAction(), p.x, p.y, event.getMetaState());
            return seekBar.dispatchTouchEvent(wrappedEvent);
        }
    };

    public interface SeekBarHintDelegateHolder {
        ProgressHintDelegate getHintDelegate();
    }

    /**
     * Called when the seek bar attaches, after the chain and the layout listener are installed.
     */
    public interface SeekBarHintAttacher {
        void onAttached();
    }

    public interface SeekBarHintAdapter {
        String getHint(SeekBar seekBar, int progress);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PopupStyle {
    }

    /**
     * Forwards each callback to the first listener and then the second, skipping whichever is
     * null.
     */
    private static class ChainedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        private SeekBar.OnSeekBarChangeListener first;
        private SeekBar.OnSeekBarChangeListener second;

        public void setFirst(SeekBar.OnSeekBarChangeListener l) {
            this.first = l;
        }

        public void setSecond(SeekBar.OnSeekBarChangeListener l) {
            this.second = l;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (first != null) {
                first.onProgressChanged(seekBar, progress, fromUser);
            }
            if (second != null) {
                second.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (first != null) {
                first.onStartTrackingTouch(seekBar);
            }
            if (second != null) {
                second.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (first != null) {
                first.onStopTrackingTouch(seekBar);
            }
            if (second != null) {
                second.onStopTrackingTouch(seekBar);
            }
        }
    }
}
