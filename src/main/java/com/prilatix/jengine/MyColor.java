/*
 * Holds red, green and blue components as public ints for drawing code. Shared preset instances
 * for common colours let callers reuse them instead of allocating new objects.
 */
package com.prilatix.jengine;

//---------------------------------------------------------------
//
// Basic class object that is compatible with Graphics class
// Use this to avoid creating tons of anonymous objects.

public class MyColor {

  /**
   * Each preset has a lower-case and an upper-case name for the same instance. The fields are
   * public and mutable, so changing a preset's components changes it for every user.
   */
  public static final MyColor white = new MyColor(255, 255, 255);
  public static final MyColor WHITE = white;
  public static final MyColor lightGray = new MyColor(192, 192, 192);
  public static final MyColor LIGHT_GRAY = lightGray;
  public static final MyColor gray = new MyColor(128, 128, 128);
  public static final MyColor GRAY = gray;
  public static final MyColor darkGray = new MyColor(64, 64, 64);
  public static final MyColor DARK_GRAY = darkGray;
  public static final MyColor black = new MyColor(0, 0, 0);
  public static final MyColor BLACK = black;
  public static final MyColor red = new MyColor(255, 0, 0);
  public static final MyColor RED = red;
  public static final MyColor pink = new MyColor(255, 175, 175);
  public static final MyColor PINK = pink;
  public static final MyColor orange = new MyColor(255, 200, 0);
  public static final MyColor ORANGE = orange;
  public static final MyColor yellow = new MyColor(255, 255, 0);
  public static final MyColor YELLOW = yellow;
  public static final MyColor green = new MyColor(0, 255, 0);
  public static final MyColor GREEN = green;
  public static final MyColor magenta = new MyColor(255, 0, 255);
  public static final MyColor MAGENTA = magenta;
  public static final MyColor cyan = new MyColor(0, 255, 255);
  public static final MyColor CYAN = cyan;
  public static final MyColor blue = new MyColor(0, 0, 255);
  public static final MyColor BLUE = blue;
  /**
   * Components are meant to range from 0 to 255, and no range is checked.
   */
  public int r, g, b;

  public MyColor(int R, int G, int B) {
    r = R;
    g = G;
    b = B;
  }

  /**
   * Copies the components, so adjusting the copy leaves the source, such as a shared preset,
   * untouched.
   */
  public MyColor(MyColor c) {
    r = c.r;
    g = c.g;
    b = c.b;
  }
}
