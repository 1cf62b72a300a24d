package com.welnetro.indicatorseekbar;

/**
 * The type of the <strong>Indicator</strong>
 */
public interface IndicatorType {
   /**
    * No indicator-view
    */
   int NONE = 0;

   /**
    * The circular bubble indicator
    */
   int CIRCULAR_BUBBLE = 1;

   /**
    * The rounded rectangle indicator
    */
   int ROUNDED_RECTANGLE = 2;

   /**
    * The rectangle indicator
    */
   int RECTANGLE = 3;

   /**
    * The custom indicator
    */
   int CUSTOM = 4;

}
