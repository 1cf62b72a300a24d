/*
 * Holds one marker for IndicatorSeekBar: an id, a type from the constants below, a progress in
 * minutes of the day, a time in milliseconds, and two x positions that setMarkers writes.
 */
package com.welnetro.indicatorseekbar;

import common.BindableModel;

public class Marker extends BindableModel {
  /**
   * type starts as TYPE_NONE because an int field defaults to 0.
   */
  public static final int TYPE_NONE = 0;
  public static final int TYPE_NOW = 1;
  public static final int TYPE_NEXT = 2;
  public static final int TYPE_TOMORROW = 3;
  public static final int TYPE_SUNRISE = 4;
  public static final int TYPE_SUNSET = 5;

  private String id;
  private float progress;
  /**
   * setMarkers stores the left-to-right position here, while centerX, the value drawTicks uses, is
   * mirrored in RTL.
   */
  private float originalCenterX;
  private float centerX;
  /**
   * setMarkers reads this only for a NOW marker, copying it into nowTimeInMillis.
   */
  private long timeInMillis;
  private int type;

  public Marker() {}

  public float getCenterX() {
    return this.centerX;
  }

  public String getId() {
    return this.id;
  }

  public float getOriginalCenterX() {
    return this.originalCenterX;
  }

  public float getProgress() {
    return this.progress;
  }

  public long getTimeInMillis() {
    return this.timeInMillis;
  }

  public int getType() {
    return this.type;
  }

  public void setCenterX(float centerX) {
    this.centerX = centerX;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setOriginalCenterX(float originalCenterX) {
    this.originalCenterX = originalCenterX;
  }

  public void setProgress(float progress) {
    this.progress = progress;
  }

  public void setTimeInMillis(long timeInMillis) {
    this.timeInMillis = timeInMillis;
  }

  public void setType(int type) {
    this.type = type;
  }
}
