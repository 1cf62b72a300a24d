package com.welnetro.indicatorseekbar;

/**
 * Collects the colors used for the seek bar's track sections.
 */

public interface ColorCollector {

   /**
    * Fills the given array with section track colors.
    *
    * @param colors the array to fill with colors
    * @return true if the colors were handled, otherwise false
    */
   boolean collectSectionTrackColor(int[] colors);
}
