package com.prilatix.jengine;

/**
 * Integer square root for CLDC, without floating point (CLDC 1.0 has no Math.sqrt).
 */
public class SquareRoot {
  /**
   * The floor of the square root of v; 0 for v of 0 or less.
   */
  public static int sqrt(int v) {
    int r = 0;
    // Builds the root one bit at a time, from the highest bit whose square fits in v.
    for (int bit = 1 << 15; bit > 0; bit >>= 1) {
      int t = r + bit;
      if (t * t <= v && t * t > 0)
        r = t;
    }
    return r;
  }
}
