/*
 * Lays out a 10 by 5 grid of font glyph cells centred on a given point, with a ten-character text
 * box above it. keyReleased turns game actions into cursor moves or a pick of the glyph under the
 * cursor. Picked cells are stored as glyph indices and become text through the font's getAscii or
 * getEncoded only when read. Each paint call advances a blink counter, so the cursor and caret
 * blink at the paint rate.
 */
package com.prilatix.jengine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

//---------------------------------------------------------------
//
// Keyboard Class
//
// On-screen character grid drawn with a CustomFont, used to enter
// a short text (up to 10 characters) with the game actions.
//
// Example usage:
// CustomFont cf = new CustomFont(  {something} );
// Keyboard kb = new Keyboard( cf, xCenter, yCenter, screenWidth, screenHeight);
// kb.keyReleased(GameCanvas.FIRE);
// kb.paint( g );

public class Keyboard {  
  /**
   * MAX_NAME_SIZE must not exceed the length of textbox, which is also 10.
   */
  private final byte YOFFSET,BORDER_OFFSET,MAX_NAME_SIZE;
  /**
   * numchars counts stored glyphs from 0 to 10, while caretPos is capped at 9 so the caret never
   * moves past the last box slot.
   */
  private byte caretPos,numchars,cursor;
  private short cursorx,cursory,textboxX,textboxY,gridcellW, gridcellH;
  private byte numRows = 5, numCols = 10;
  /**
   * Top-left pixel of each column and row, cached once in the constructor.
   */
  private short[] gridx = new short[numCols],gridy = new short[numRows];
  /**
   * Holds glyph indices, which are the font sprite's frame numbers, not characters.
   */
  private byte[] textbox = new byte[10];
  private byte currfrm;
  private CustomFont cf;
  private String temp = "";  
  
  public Keyboard( CustomFont cfont,int xCenter, int yCenter, int screenWidth, int screenHeight) {
    YOFFSET = -5;
    BORDER_OFFSET = 2;
    MAX_NAME_SIZE = 10;
    cf = cfont;

    gridcellW = (short) (cf.getWidth() + 1);
    gridcellH = cf.getHeight();
    // Example: a glyph 7 wide gives cells 8 wide and a grid 80 wide, so xCenter 120 puts the
    // columns at 80, 88 and so on up to 152.
    gridx[0] = (short) (xCenter - ((gridcellW * numCols) / 2));
    for( int i = 0;i < (numCols - 1); i++ ) {
      gridx[ i + 1 ] = (short) (gridx[ i ] + gridcellW);
    }
    int yspacing = 2;
    // The bottom row is placed first. With glyph height 10, the block is 50+10+20+4=84, so yCenter
    // 120 gives 120+42-5=157, and the rows go up by 12: 145, 133, 121, 109.
    gridy[numRows - 1] = (short) ((yCenter + (((gridcellH * numRows) + (yspacing * numRows) + (gridcellH * 2) + 4)) / 2) + YOFFSET);
    for( int i = numRows - 1; i > 0; i-- ) {
      gridy[ i - 1 ] = (short) (gridy[ i ] - gridcellH - yspacing);
    }
    
    textboxX = (short) (xCenter - ((cf.getWidth() * MAX_NAME_SIZE) / 2));
    // Continuing that example, the text box top is 109-(10+10+4)=85.
    textboxY = (short) (gridy[0] - (cf.getHeight() + gridcellH + 4));
    
    // numchars must be set before reset(), which copies it into caretPos.
    numchars = 0;
    reset();
  }
  /**
   * Keeps the entered text. Only the cursor, which goes back to cell 0, and the blink counter
   * restart.
   */
  public void reset() {
    currfrm = 0;
    cursor = 0;
    cursorx = 0;
    cursory = 0;
    caretPos = numchars;
    if(caretPos > 9) 
      caretPos = 9;    
  }
  /**
   * currfrm cycles from 0 to 9. paint hides the cursor at 0 and 5, so it blinks twice every ten
   * paints.
   */
  private void update() {
    currfrm++;
    if(currfrm > 9)
      currfrm = 0;
  }
  private void updateCursor() {
    // Example: cursor 23 gives column 3, row 2.
    cursorx = (short) (cursor % numCols);
    cursory = (short) (cursor / numCols);    
  }
  public String getTextboxValue() {
    return keyMapToString(textbox,numchars).trim();
  }
  public String getEncodedTextboxValue() {
    return keyMapToStringEncoded(textbox,numchars).trim();
  }
  /**
   * The old indices stay in textbox but are ignored, because every reader stops at numchars.
   */
  public void clearTextbox() {
    numchars = 0;
    caretPos = 0;
  }
  public void moveCursorUp() {
    // Moving up from the top row wraps to the same column of the bottom row, e.g. 3 becomes -7 and
    // then 43.
    cursor -= numCols;
    if( cursor < 0 )  cursor += numCols * numRows;    
    // Indices at or past frameSequenceLength-1 are treated as empty cells; the cursor steps back
    // a row at a time out of them.
    while( cursor >= (cf.getSprite().getFrameSequenceLength()-1) ) cursor -= numCols;
    updateCursor();
  }
  public void moveCursorDown() {
    cursor += numCols;
    if(cursor >= (numCols * numRows)) cursor -= (numCols * numRows);
    if(cursor < 0 ) cursor += numCols;    
    // Moving down onto an empty cell wraps to the top row, as moving down past the bottom does.
    if( cursor >= (cf.getSprite().getFrameSequenceLength()-1) ) cursor %= numCols;
    updateCursor();
  }
  public void moveCursorLeft() {
    // The leftmost column wraps to the right end of the same row, e.g. 20 becomes 29. If that cell
    // is empty, the cursor jumps to the last used cell.
    if((cursor % numCols) == 0) cursor += numCols-1;
    else --cursor;    
    if( cursor < 0 ) cursor = (byte) (cf.getSprite().getFrameSequenceLength()-2);
    if( cursor >= (cf.getSprite().getFrameSequenceLength()-1) ) cursor = (byte) (cf.getSprite().getFrameSequenceLength()-2);
    updateCursor();
  }
  public void moveCursorRight() {
    // The rightmost column wraps to the start of the same row, e.g. 29 becomes 20. Landing on an
    // empty cell returns the cursor to its row's first cell.
    if((cursor % numCols) == (numCols -1)) cursor -= numCols-1;
    else ++cursor;
    if( cursor >= (cf.getSprite().getFrameSequenceLength()-1) ) cursor -= cursor % numCols;
    updateCursor();
  }
  public void backSpace() {
    --numchars;
    if(numchars < 0)
       numchars = 0;
    caretPos = numchars; 
  }
  public void selectCharacter() {
    // the last grid cell works as backspace
    if(cursor == 49) {
      --numchars;
      if(numchars < 0)
        numchars = 0;
      caretPos = numchars;
    } 
    else {
      // When the box is full, a new pick overwrites the tenth character instead of being dropped.
      if(numchars == MAX_NAME_SIZE) {
        --numchars;
      } 
      textbox[numchars] = cursor;
      ++numchars;
      if(numchars >= MAX_NAME_SIZE) {
        numchars = MAX_NAME_SIZE;
      } 
      caretPos = numchars;
      if(caretPos > 9)
        caretPos = 9;
    } 
  }
  /**
   * Other game actions are ignored.
   */
  public void keyReleased( int gameAction ) {
    switch (gameAction) {
    case GameCanvas.UP: moveCursorUp(); break;
    case GameCanvas.DOWN: moveCursorDown(); break;
    case GameCanvas.LEFT: moveCursorLeft(); break;
    case GameCanvas.RIGHT: moveCursorRight(); break;
    case GameCanvas.FIRE: selectCharacter(); break;
    }
  }
  /**
   * Glyph frames are drawn in order, one per cell, row by row. The loop stops when nextFrame wraps
   * back to frame 0, so cells past the sprite's frame count stay blank.
   */
  public void paint( Graphics g ) {
    update();
    cf.getSprite().setFrame(0);
    for( int row = 0; row < numRows; row++ ) {
      for( int col = 0; col < numCols; col++ ) {        
        cf.getSprite().setPosition( gridx[col], gridy[row]);        
        cf.getSprite().paint(g);
        cf.getSprite().nextFrame();
        if(cf.getSprite().getFrame() == 0) {
        	// Setting both indices to their limits ends both loops.
        	row = numRows;
        	col = numCols;
        }
      }
    }
    cf.drawString( g, getTextboxValue(), textboxX, textboxY );        
    g.setColor(255,255,255);
    g.drawRect(
      textboxX-BORDER_OFFSET,
      textboxY-BORDER_OFFSET, 
      (cf.getWidth() * MAX_NAME_SIZE)+(BORDER_OFFSET*2), 
      cf.getHeight() + (BORDER_OFFSET*2)
    );
    // The cursor frame and the caret underline are drawn on 8 of every 10 paints.
    if((currfrm != 0) && (currfrm != 5)) {
      g.setColor(255,0,0);
      g.drawRect(
      gridx[cursorx]-1, 
      gridy[cursory]-1, 
      gridcellW, 
      gridcellH  
      );
      g.drawRect(
        textboxX + (caretPos * cf.getWidth()),
        textboxY + cf.getHeight(),
        cf.getWidth(),
        1
      );
    }
  }
  
  private String keyMapToString( byte[] values, int size ) {
    temp = "";
    for( int i = 0; i < size; i++ ) {
      temp += cf.getAscii(values[i]);
    }
    return temp;
  }
  private String keyMapToStringEncoded( byte[] values, int size ) {
    temp = "";
    for( int i = 0; i < size; i++ ) {
      temp += cf.getEncoded(values[i]);
    }
    return temp;
  }
  /**
   * The result is always maxsize long, and slots past the end of the text stay 0.
   */
  private byte[] stringToKeyMap( String string, int maxsize ) {
    if( string == null) {
      string = "";
    }  
    byte[] ret = new byte[ maxsize ];
    for( int i = 0; i < string.length() && i < maxsize; i++ ) {
      ret[i] = cf.getValue(string.charAt(i));      
    }
    return ret;
  } 
  
  /**
   * null leaves the text unchanged, and text longer than ten characters is cut to ten.
   */
  public void setTextboxValue(String text) {
    if(text == null)
      return;
    int len = text.length();
    if(len > MAX_NAME_SIZE) {
      len = MAX_NAME_SIZE;
    }
    textbox = stringToKeyMap(text,MAX_NAME_SIZE);
    numchars = (byte) len;
    caretPos = numchars;
    if(caretPos > 9)
      caretPos = 9;
  }
}
