package com.welnetro.indicatorseekbar;

/**
 * The listener in relation to listen the seek-action
 */
public interface OnSeekChangeListener {

    /**
     * Notification that the progress level has changed.
     *
     * @param seekParams holds seekbar and progress's info
     */
    void onSeeking(SeekParams seekParams);

    /**
     * Notification that the user has started a touch gesture.
     *
     * @param seekBar The IndicatorSeekBar in which the touch gesture started
     */
    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    /**
     * Notification that the user has finished a touch gesture.
     *
     * @param seekBar The IndicatorSeekBar in which the touch gesture has stopped
     */
    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
