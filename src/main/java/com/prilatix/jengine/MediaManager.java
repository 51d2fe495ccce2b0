/*
 * Plays sound resources chosen by index into two URL arrays: wav clips play once and midi tracks
 * loop. Each play call frees the previous player of its kind before building a new one from a
 * class resource stream. The content type for that stream comes from the file ending. Setting mute
 * blocks new playback and stops current sounds. currtrack keeps the running track from being
 * restarted until stopAllSounds clears it.
 */
package com.prilatix.jengine;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class MediaManager {

  /**
   * Note numbers for Manager.playTone, where 60 is middle C.
   */
  public static final byte TONE1 = 60, TONE2 = 80, TONE3 = 90, TONE4 = 100;
  private Player midiPlayer = null, wavPlayer = null;
  private boolean mute = false;
  /**
   * -1 means no track is marked as playing, so any id starts a track.
   */
  private byte currtrack = -1;
  private String[] midiurl, wavurl;

  MediaManager(String[] waves, String[] midi) {
    midiurl = midi;
    wavurl = waves;
  }

  /**
   * Returns null when the file ending is unknown or player creation fails. A failed stream reset
   * is only logged.
   */
  Player Init(String url) {
    Player player = null;
    String ctype = guessContentType(url);
    if (ctype.length() > 0) {
      InputStream is = this.getClass().getResourceAsStream(url);
      try {
        is.reset();
      } catch (Exception e) {
        System.out.println("is.reset(): Failed");
      }
      try {
        player = Manager.createPlayer(is, ctype);
      } catch (Exception e) {
        System.out.println("Failed to create player");
        // just to make sure
        free(player);
        try {
          is.close();
        } catch (Exception x) {
        }
      }
    }
    return player;
  }

  private static String guessContentType(String url) {
    String ctype = "";
    // The endings are matched without a dot.
    if (url.endsWith("mid")) {
      ctype = "audio/midi";
    } else if (url.endsWith("wav")) {
      ctype = "audio/x-wav";
    } else if (url.endsWith("jts")) {
      ctype = "audio/x-tone-seq";
    } else if (url.endsWith("mpeg")) {
      ctype = "video/mpeg";
    } else if (url.endsWith("gif")) {
      ctype = "image/gif";
    } else {
      System.out.println("Cannot guess content type from URL: " + url);
    }
    return ctype;
  }

  /**
   * Steps the player down through its states: stop if started, deallocate if prefetched, close if
   * realized or unrealized. Errors at each step are ignored.
   */
  void free(Player player) {
    if (player != null) {
      try {
        if (player.getState() == Player.STARTED) {
          player.stop();
        }
      } catch (Exception e) {
      }
      try {
        if (player.getState() == Player.PREFETCHED) {
          player.deallocate();
        }
      } catch (Exception e) {
      }
      try {
        if (player.getState() == Player.UNREALIZED
            || player.getState() == Player.REALIZED) {
          player.close();
        }
      } catch (Exception e) {
      }
    }
    player = null;
  }

  void playWav(byte id) {
    if (mute) {
      return;
    }
    free(wavPlayer);
    wavPlayer = Init(wavurl[id]);
    if (wavPlayer != null) {
      try {
        wavPlayer.start();
      } catch (Exception e) {
      }
    }
  }

  /**
   * A request for the track already playing does nothing. currtrack is set only after a player was
   * created.
   */
  void playMidi(byte id) {

    if (mute || (currtrack == id)) {
      return;
    }
    free(midiPlayer);
    midiPlayer = Init(midiurl[id]);
    if (midiPlayer != null) {
      // A loop count of -1 repeats the track until it is stopped.
      midiPlayer.setLoopCount(-1);
      try {
        midiPlayer.start();
      } catch (Exception e) {
      }
      currtrack = id;
    }
  }

  void stopWav() {
    if (wavPlayer != null) {
      try {
        if (wavPlayer.getState() == Player.STARTED) {
          wavPlayer.stop();
        }
      } catch (Exception e) {
      }
    }
  }

  void stopMidi() {
    if (midiPlayer != null) {
      try {
        if (midiPlayer.getState() == Player.STARTED) {
          midiPlayer.stop();
        }
      } catch (Exception e) {
      }
    }
  }

  void setPosition(Player player, int pos) {
    if (player != null) {
      try {
        player.setMediaTime(pos);
      } catch (Exception e) {
      }
    }
  }

  void destroy() {
    free(midiPlayer);
    free(wavPlayer);
  }

  void stopAllSounds() {
    // Clearing currtrack lets the next playMidi of the same id start it again.
    currtrack = -1;
    stopWav();
    stopMidi();
  }

  void mute(boolean m) {
    mute = m;
    if (m) {
      stopAllSounds();
    }
  }

  boolean isMute() {
    return mute;
  }

  void PlayNote(int note, int vol) {
    if (mute) {
      return;
    }
    try {
      // Each note lasts 100 ms.
      Manager.playTone(note, 100, vol);
    } catch (Exception e) {
    }
  }
}
