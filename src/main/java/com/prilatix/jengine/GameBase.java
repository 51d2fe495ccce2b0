/*
 * Abstract MIDlet base that keeps the fields a game subclass shares: screen geometry, build type,
 * pause and mute flags, game state and frame counter. It creates the Utils helper when
 * constructed. A game loop polls isExit() to learn that close() was called, and the subclass
 * supplies free() to release its resources.
 */
package com.prilatix.jengine;

import javax.microedition.midlet.MIDlet;

public abstract class GameBase extends MIDlet {
  /**
   * volatile makes a close() call on one thread visible to a loop polling isExit() on another.
   */
  private volatile boolean exit = false;
  public final static byte BUILDTYPE_240x240 = 0;
  public final static byte BUILDTYPE_240x160 = 1;
  public final static byte BUILDTYPE_176x220 = 2;
  public Popup popup = null;
  public Utils util = null;
  public Render render = null;
  public short resw;
  public short resh;
  public short x,y,width,height,wcenter,hcenter,reswc,reshc, cmdLeft, cmdMid, cmdRight, cmdY;
  public boolean paused = false;
  public byte gameState = 0;
  public byte buildType = BUILDTYPE_240x240;
  public short currframe = 0;
  public String temp = "";
  public boolean mute = false;
  
  public GameBase() {
    super();
    System.gc();
    util = new Utils(); 
  }
  public void close() {
    exit = true;
  }
  
  public abstract void free();
  
  public boolean isExit() {
    return exit;
  }
}
