/*
 * Text field that behaves as a tap-to-toggle spinner. Focusing it hides the keyboard and removes
 * key input, and a quick tap opens or closes the drop-down list. dropDownShown tracks whether the
 * list is open; it is cleared on item click, on focus loss, on a closing tap, or 200 ms after the
 * popup is dismissed. The right compound drawable is always replaced by an expand-more icon.
 */
package com.welnetro.ahisab.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.rengwuxian.materialedittext.c_2;
import com.reworewo.prayertimes.R;

import java.util.Calendar;

public class MaterialSpinner extends c_2 implements AdapterView.OnItemClickListener {

    /**
     * True while this view treats the drop-down as open; it decides whether the next quick tap
     * opens or closes the list.
     */
    private boolean dropDownShown;
    /**
     * Time of the last ACTION_DOWN in milliseconds, used to tell a tap from a longer press.
     */
    private long lastTouchTime;
    private Handler handler = new Handler();
    /**
     * Posted 200 ms after a dismissal, so the flag is still true when a tap on the field that
     * closed the popup reaches onTouchEvent, which then treats that tap as a close instead of
     * reopening the list.
     */
    private Runnable resetFlagTask = new Runnable() {
        @Override
        public void run() {
            dropDownShown = false;
        }
    };

    public MaterialSpinner(Context context) {
        super(context);
        setOnItemClickListener(this);
        setLongClickable(false);

        // Removing before posting keeps at most one reset pending. The listener is installed only
        // on JELLY_BEAN_MR1 and later; on older versions the flag is cleared only by an item
        // click, focus loss or a closing tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setOnDismissListener(() -> {
                handler.removeCallbacks(resetFlagTask);
                handler.postDelayed(resetFlagTask, 200);
            });
        }

    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
        setLongClickable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setOnDismissListener(() -> {
                handler.removeCallbacks(resetFlagTask);
                handler.postDelayed(resetFlagTask, 200);
            });
        }
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnItemClickListener(this);
        setLongClickable(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setOnDismissListener(() -> {
                handler.removeCallbacks(resetFlagTask);
                handler.postDelayed(resetFlagTask, 200);
            });
        }
    }

    /**
     * Always allowing filtering lets an empty field qualify, so the whole list can be shown.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // On focus, filtering with empty text resets the list, the soft keyboard is hidden and the
        // key listener is removed so nothing can be typed. The drop-down is closed here and is
        // opened only by a tap.
        if (focused) {
            performFiltering("", 0);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            setKeyListener(null);
            dismissDropDown();
        } else {
            dropDownShown = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking an entry closes the list, so the next tap must open it.
        dropDownShown = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       // A down followed by an up within 200 ms counts as a tap: down at 1000 ms and up at 1150 ms
       // toggles the list, while an up at 1250 ms does nothing. requestFocus comes before
       // showDropDown so that the dismissal in the focus handler runs first. Every event still
       // goes to the superclass.
       switch (event.getAction()) {
           case MotionEvent.ACTION_DOWN:
               lastTouchTime = Calendar.getInstance().getTimeInMillis();
               break;
           case MotionEvent.ACTION_UP:
               if ((Calendar.getInstance().getTimeInMillis() - lastTouchTime) < 200) {
                   if (dropDownShown) {
                       dismissDropDown();
                       dropDownShown = false;
                   } else {
                       requestFocus();
                       showDropDown();
                       dropDownShown = true;
                   }
               }
               break;
       }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        IconicsDrawable iconDrawable = new IconicsDrawable(getContext());
        iconDrawable.a(GoogleMaterial.Icon.gmd_expand_more);
        iconDrawable.i(com.mikepenz.iconics.g.a(R.dimen.ico_size_small));
        iconDrawable.c(com.mikepenz.iconics.c_2.a(Color.BLACK));
        iconDrawable.a(86);
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, iconDrawable, bottom);
    }

}
