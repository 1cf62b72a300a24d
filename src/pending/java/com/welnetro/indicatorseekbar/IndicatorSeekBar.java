/*
 * Draws a day bar over minutes 1 to 1440: a track-colored progress part up to the current minute,
 * a background part for the rest, and markers for prayers plus sunrise and sunset icons. The
 * constructor loads sizes, theme colors and icons. onMeasure fixes the height, takes the full
 * width as the track, lays out both rectangles and places the markers again. setProgress clamps
 * the minute and moves only the edge the two rectangles share, and onDraw paints the tracks before
 * the ticks so markers sit on top. When the is_rtl resource is set, the bar and the marker
 * positions are mirrored.
 */
package com.welnetro.indicatorseekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.welnetro.ahisab.R;

import common.IconDrawables;

import icons.AppIcons;

import java.util.ArrayList;
import java.util.List;

import prayer.PrayerNameList;

import theme.ColorHelper;
import app.theme.ThemeManager;

public class IndicatorSeekBar extends CardView {

  /**
   * progressRange is 1439. A progress of p maps to (p - 1) / 1439 of the track, so in
   * left-to-right layout 1 is the left end and 1440 is the right end.
   */
  private static final float minProgress = 1.0f;
  private static final float maxProgress = 1440.0f;
  private static final float progressRange = maxProgress - minProgress;
  private final Paint fillPaint = new Paint();
  private final Paint strokePaint = new Paint();
  private final RectF progressRect = new RectF();
  private final RectF backgroundRect = new RectF();
  private float trackLength;
  private float progress;
  private int backgroundColor;
  private int trackColor;
  private int defaultTickColor;
  private int alternateTickColor;
  private int seekBarHeight;
  private int seekBarMaxHeight;
  private int prayerContainerRadius;
  private Bitmap sunriseBitmap;
  private Bitmap sunsetBitmap;
  private float tickRadius;
  private float barHeight;
  private int measuredWidth;
  private int paddingLeft;
  private int paddingRight;
  private int paddingTop;
  private boolean isRtl;
  private boolean isLandscapeCompact;
  /**
   * A raw list of Marker, holding the private copy made by setMarkers; it is reused on each
   * measure.
   */
  private List markers;
  /**
   * Time of the NOW marker from the last setMarkers call. It is reset to 0 on every call, even one
   * whose list is ignored, so it stays 0 when no NOW marker is given.
   */
  public long nowTimeInMillis;

  public IndicatorSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    // In the layout editor no resources are read, so colors, sizes and bitmaps keep their default
    // values.
    if (!isInEditMode()) {
      initFromResources(context);
    }
  }

  public static void setProgressOf(IndicatorSeekBar indicatorSeekBar, float progress) {
    indicatorSeekBar.setProgress(progress);
  }

  private void drawTicks(Canvas canvas) {
    if (markers != null) {
      for (int i = 0; i < markers.size(); i++) {
        // TOMORROW markers are positioned but never drawn.
        if (((Marker) markers.get(i)).getType() != Marker.TYPE_TOMORROW) {
          float x = ((Marker) markers.get(i)).getCenterX();
          // The first marker gets the left-side fill color and every later marker the right-side
          // one; the outline color is the left-side color for all of them.
          if (i <= 0) {
            fillPaint.setColor(getLeftSideTickColor());
            strokePaint.setColor(getLeftSideTickColor());
          } else {
            fillPaint.setColor(getRightSideTickColor());
            strokePaint.setColor(getLeftSideTickColor());
          }

          // vertical position
          float y;
          if (isLandscapeCompact) {
            y = progressRect.centerY();
          } else {
            // In the normal layout the ticks sit at half the bar's center height. For example,
            // with top 0 and a 40 px bar, the center is 20 and y is 10.
            y = progressRect.centerY() / 2f;
          }

          if (((Marker) markers.get(i)).getType() == Marker.TYPE_SUNRISE || ((Marker) markers.get(i)).getType() == Marker.TYPE_SUNSET) {
            // ico
            Bitmap bitmap = ((Marker) markers.get(i)).getType() == Marker.TYPE_SUNRISE ?
                    sunriseBitmap : sunsetBitmap;
            // Centers the icon on x and lifts it half a tick radius above y.
            canvas.drawBitmap(bitmap, x - bitmap.getWidth()/2f, y - (bitmap.getHeight()/2f + tickRadius/2f) , fillPaint);
          } else {
            // follow the rounded corners of the container near the edges
            if (x < prayerContainerRadius) {
              // near left edge
              y += (prayerContainerRadius - x) / 2f;
            } else if (x > (trackLength - prayerContainerRadius)) {
              // near right edge
              y += (prayerContainerRadius - (trackLength - x)) / 2f;
            }
            // draw circle
            // solid or outlined depending on the marker id
            if (PrayerNameList.isActive(((Marker) markers.get(i)).getId())) {
              // Active prayers get a solid dot at full radius. Other markers get a ring at three
              // quarters of the radius, stroked at half the radius.
              canvas.drawCircle(x, y, tickRadius, fillPaint);
            } else {
              canvas.drawCircle(x, y, tickRadius - tickRadius/4f, strokePaint);
            }
          }
        }
      }
    }
  }

  /**
   * Both rectangles span the bar's full height. The progress part uses trackColor and the
   * remainder uses backgroundColor.
   */
  private void drawTracks(Canvas canvas) {
    fillPaint.setColor(trackColor);
    canvas.drawRect(progressRect, fillPaint);

    fillPaint.setColor(backgroundColor);
    canvas.drawRect(backgroundRect, fillPaint);
  }

  private void initFromResources(Context context) {
    this.isRtl = context.getResources().getBoolean(R.bool.is_rtl);
    this.isLandscapeCompact = context.getResources().getBoolean(R.bool.is_landscape_compact);

    if (isLandscapeCompact) {
      seekBarHeight = context.getResources().getDimensionPixelSize(R.dimen.home_seekbar_height_half);
    } else {
      seekBarHeight = context.getResources().getDimensionPixelSize(R.dimen.home_seekbar_height);
    }
    // The max height starts equal to the height, so the checks against it here and in setupPaints
    // change nothing at this point. It also means RTL rectangles, which end at seekBarHeight, and
    // LTR rectangles, which end at seekBarMaxHeight, share one bottom.
    seekBarMaxHeight = seekBarHeight;
    defaultTickColor = ThemeManager.current.colors.getTickColor();
    alternateTickColor = ThemeManager.current.colors.getTickColor();
    prayerContainerRadius = context.getResources().getDimensionPixelSize(R.dimen.home_prayer_container_radius);
    // This dimension is the tick's full size; the field keeps half of it as the radius.
    int tickRadius = context.getResources().getDimensionPixelSize(R.dimen.home_tick_size);

    switch (ThemeManager.current.getThemeName()) {
      case "classic":
        trackColor = ContextCompat.getColor(context, R.color.isb_track_color);
        backgroundColor = ContextCompat.getColor(context, R.color.isb_bg_color);
        break;
      case "night_black":
      case "night_pure_black":
      case "night_blue":
        trackColor = ContextCompat.getColor(context, R.color.isb_track_color_dark);
        backgroundColor = ContextCompat.getColor(context, R.color.isb_bg_color_dark);
        break;
      case "white":
        // Replaces the alpha byte of the primary color. For example, 0xFF2196F3 prints as
        // ff2196f3, the substring drops the ff, and the track color parses #762196f3.
        trackColor = Color.parseColor("#76"+ Integer.toHexString(ThemeManager.getInstance().colors.getPrimaryColor()).substring(2));
        backgroundColor = ContextCompat.getColor(context, R.color.black_trans);
        break;
      default:
        trackColor = ContextCompat.getColor(context, R.color.isb_track_color);
        backgroundColor = ContextCompat.getColor(context, R.color.isb_bg_color);
        break;
    }

    // progress is still 0 here, so it starts at 1.
    clampProgress();
    if (seekBarHeight > seekBarMaxHeight) {
      seekBarHeight = seekBarMaxHeight;
    }
    this.tickRadius = tickRadius / 2f;

    this.barHeight = this.seekBarHeight;
    setupPaints();

    int size = ColorHelper.withAlpha(getContext(), ThemeManager.current.colors.getIconColor(), 90);
    sunriseBitmap = IconDrawables.create(getContext(), AppIcons.Icon.ico_sunrise, size, R.dimen.ico_size_rise_set).toBitmap();
    sunsetBitmap = IconDrawables.create(getContext(), AppIcons.Icon.ico_sunset, size, R.dimen.ico_size_rise_set).toBitmap();
  }

  /**
   * In RTL the two tick colors trade places.
   */
  private int getLeftSideTickColor() {
    return isRtl ? alternateTickColor : defaultTickColor;
  }

  private int getRightSideTickColor() {
    return isRtl ? defaultTickColor : alternateTickColor;
  }

  private void clampProgress() {
    if (progress < minProgress) {
      progress = minProgress;
    }

    if (progress > maxProgress) {
      progress = maxProgress;
    }
  }

  private void measureTrackBounds() {
    measuredWidth = getMeasuredWidth();
    // Horizontal padding is forced to 0, so the track spans the full measured width; only the top
    // padding is kept.
    paddingLeft = 0;
    paddingRight = 0;
    paddingTop = getPaddingTop();
    trackLength = measuredWidth - paddingLeft - paddingRight;
  }

  private void setupPaints() {
    fillPaint.setAntiAlias(true);

    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(tickRadius / 2);

    // allot track maximum to minimum track height
    if (seekBarHeight > seekBarMaxHeight) {
      seekBarMaxHeight = seekBarHeight;
    }
  }

  private void layoutRects() {
    if (isRtl) {
      backgroundRect.left = paddingLeft;
      backgroundRect.top = paddingTop;
      // RTL example with a 1000 px track and progress 720: the background ends at 1000 × (1 −
      // 719/1439), about 500 px, and the progress part fills from there to the right edge.
      backgroundRect.right = paddingLeft + trackLength * (1f - (progress - minProgress) / progressRange);
      backgroundRect.bottom = seekBarHeight;

      progressRect.left = backgroundRect.right;
      progressRect.top = paddingTop;
      progressRect.right = measuredWidth - paddingRight;
      progressRect.bottom = seekBarHeight;

    } else {
      progressRect.left = paddingLeft;
      progressRect.top = paddingTop;
      progressRect.right = paddingLeft + (progress - minProgress) * trackLength / progressRange;
      progressRect.bottom = seekBarMaxHeight;

      backgroundRect.left = progressRect.right;
      backgroundRect.top = paddingTop;
      backgroundRect.right = measuredWidth - paddingRight;
      backgroundRect.bottom = seekBarMaxHeight;
    }
  }

  /**
   * Moves only the edge the two rectangles share; the other edges come from layoutRects. Progress
   * set before the first measure still shows correctly, because layoutRects reads the progress
   * field.
   */
  private void updateProgressRects(float p) {
    if (isRtl) {
      backgroundRect.right = paddingLeft + trackLength * (1f - (p - minProgress) / progressRange);
      progressRect.left = backgroundRect.right;
    } else {
      progressRect.right = paddingLeft + (p - minProgress) * trackLength / progressRange;
      backgroundRect.left = progressRect.right;
    }
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    drawTracks(canvas);
    drawTicks(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // measured height is the track height plus vertical padding
    int measureHeight = Math.round(barHeight + getPaddingTop() + getPaddingBottom());
    setMeasuredDimension(widthMeasureSpec, measureHeight);

    // Track length, rectangles and marker positions all follow the width measured here, so they
    // are updated on every measure.
    measureTrackBounds();
    layoutRects();
    if (markers != null) {
      setMarkers(markers);
    }
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      setProgress(bundle.getFloat("isb_progress"));
      super.onRestoreInstanceState(bundle.getParcelable("isb_instance_state"));
      return;
    }
    super.onRestoreInstanceState(state);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable("isb_instance_state", super.onSaveInstanceState());
    bundle.putFloat("isb_progress", progress);
    return bundle;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
    // Posting requestLayout triggers another measure pass after the size change, so the track and
    // markers follow the new width.
    post(this::requestLayout);
  }

  /**
   * Lists with fewer than two markers are ignored and the previous markers stay. Positions use the
   * current trackLength and are computed again on each measure.
   */
  public void setMarkers(List<Marker> markers) {
    nowTimeInMillis = 0;
    // minimal 2 markers
    if (markers != null && markers.size() > 1) {
      for (Object marker : markers) {
        Marker marker1 = (Marker) marker;
        float markerProgress = marker1.getProgress();
        // Values past the end of the day wrap once: 1500 becomes 60.
        if (markerProgress > 1440) {
          markerProgress -= 1440;
        }
        if (marker1.getType() == Marker.TYPE_NOW || marker1.getType() == Marker.TYPE_TOMORROW || marker1.getType() == Marker.TYPE_NEXT) {
          // Both branches compute the same positions; NOW, TOMORROW and NEXT differ only in that
          // NOW records its time. With a 1439 px track, minute 360 sits at x 359 in left-to-right
          // layout and at 1440 − 360 − 1 = 1079 in RTL.
          marker1.setOriginalCenterX((markerProgress - minProgress) * trackLength / progressRange + paddingLeft);
          if (isRtl) {
            marker1.setCenterX((maxProgress - markerProgress - minProgress) * trackLength / progressRange + paddingRight);
          } else {
            marker1.setCenterX(marker1.getOriginalCenterX());
          }
          if (marker1.getType() == Marker.TYPE_NOW) {
            nowTimeInMillis = marker1.getTimeInMillis();
          }
        } else {
          marker1.setOriginalCenterX((markerProgress - minProgress) * trackLength / progressRange + paddingLeft);
          if (isRtl) {
            marker1.setCenterX((maxProgress - markerProgress - minProgress) * trackLength / progressRange + paddingRight);
          } else {
            marker1.setCenterX(marker1.getOriginalCenterX());
          }
        }
      }

      // The list is copied, but the Marker objects are still shared with the caller.
      this.markers = new ArrayList<>();
      this.markers.addAll(markers);
      invalidate();
    }
  }

  public synchronized void setProgress(float progress) {
    // keep progress within the minutes of a day
    this.progress = !(progress < minProgress) ? Math.min(progress, maxProgress) : minProgress;
    updateProgressRects(this.progress);
    postInvalidate();
  }
}
