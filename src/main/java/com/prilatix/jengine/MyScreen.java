/*
 * Base type for one game state: a concrete screen draws itself in Render, updates in Process from
 * a time value, handles key and command events, and acquires or releases resources through Load
 * and Free.
 */
package com.prilatix.jengine;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
* <p>Abstract Screen class, used for game states.</p> 
*/
abstract public class MyScreen
{
	abstract public void Render(Graphics g);
	abstract public void Process(int time);
	abstract public void keyReleased(int keyCode);
	abstract public void keyPressed(int keycode);
	abstract public void commandAction(Command c, Displayable d);
	abstract public void Load();
	abstract public void Free();
}
