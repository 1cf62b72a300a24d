/*
 * Turns an autocomplete text field into a tap-to-open picker. Gaining focus hides the keyboard,
 * removes the key listener and runs filtering with an empty string, and a tap shorter than 200 ms
 * toggles the drop-down. dropDownOpen tracks whether the list is open; taps, item clicks, focus
 * loss and a delayed reset after dismissal all update it. Any right drawable a caller sets is
 * swapped for a built expand icon.
 */
package com.welnetro.base.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.b_2;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

import java.util.Calendar;

public class MaterialSpinner extends MaterialAutoCompleteTextView implements AdapterView.OnItemClickListener {

    /**
     * Time of the last ACTION_DOWN in ms, used to tell a short tap from a longer press.
     */
    private long lastTouchTime;

    private boolean dropDownOpen;

    /**
     * Bound to the Looper of the thread that builds the view, so dismissRunnable runs on that
     * thread.
     */
    private Handler handler = new Handler();

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dropDownOpen = false;
        }
    };

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);

        // setOnDismissListener exists only from API 17. Below that, the flag is reset only by
        // taps, item clicks and focus loss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setOnDismissListener(() -> scheduleDismissReset());
        }
    }

    // clears the open flag shortly after the drop down is dismissed
    private void scheduleDismissReset() {
        // Removing first keeps at most one reset pending, so a repeated dismissal restarts the
        // delay. The 200 ms matches the tap window in onTouchEvent.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 200);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // An empty prefix, together with enoughToFilter always returning true, lets filtering
            // run without any typed text.
            performFiltering("", 0);
            InputMethodManager ime = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (ime != null) {
                ime.hideSoftInputFromWindow(getWindowToken(), 0);
            }

            // With no key listener the field cannot be edited by typing, so it works only as a
            // picker.
            setKeyListener(null);

            // Dismissing right after filtering leaves the list closed on focus; opening is left to
            // the tap path.
            dismissDropDown();
        } else {
            // Reset on focus loss so the next tap opens the list instead of trying to close it.
            dropDownOpen = false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                // a short tap toggles the drop down
                if (Calendar.getInstance().getTimeInMillis() - lastTouchTime < 200) {
                    if (dropDownOpen) {
                        dismissDropDown();
                        dropDownOpen = false;
                    } else {
                        // requestFocus runs first because onFocusChanged calls dismissDropDown. If
                        // focus came after showDropDown, that call would close the list just
                        // opened.
                        requestFocus();
                        showDropDown();
                        dropDownOpen = true;
                    }
                }
                break;
        }
        // Every event still goes to the base class, and its return value is passed back.
        return super.onTouchEvent(event);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Picking an item closes the list, so the flag is cleared to match.
        dropDownOpen = false;
    }

    // Always will be enough to filter
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Whatever right drawable the caller passes is ignored and this built icon is used
        // instead; left, top and bottom pass through unchanged.
        b_2 d = new b_2(getContext())
                .a(GoogleMaterial.a.gmd_expand_more)
                .f(14)
                .a(android.support.v4.content.a.c(getContext(), android.R.color.black))
                .r(86);
        super.setCompoundDrawablesWithIntrinsicBounds(
                left,
                top,
                d,
                bottom);

    }

}
