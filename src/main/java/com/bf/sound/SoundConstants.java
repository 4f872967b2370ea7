package com.bf.sound;

public final class SoundConstants
{
  public static int STATE_IDLE   = 0;
  public static int STATE_ACTIVE = 1;

  /**
   * The keys skip 2. They are used only as map keys, so the gap needs no matching entry.
   */
  public static int SOUND_KEY_A = 0;
  public static int SOUND_KEY_B = 1;
  public static int SOUND_KEY_C = 3;
  public static int SOUND_KEY_D = 4;
}
