package com.welnetro.indicatorseekbar;

/**
 * The type of the Mark
 */
public interface TickMarkType {

   /**
    * The type of no mark
    */
   int NONE = 0;
   /**
    * The type of the circle mark
    */
   int OVAL = 1;
   /**
    * The type of the square mark
    */
   int SQUARE = 2;

   /**
    * The type of the divider mark
    */
   int DIVIDER = 3;
}
