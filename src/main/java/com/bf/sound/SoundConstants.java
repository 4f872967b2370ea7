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

  public static int SOUND_SHOT = SOUND_KEY_A;
  public static int SHOT = SOUND_KEY_A;
  public static int WHEEL_HIT = SOUND_KEY_A;
  public static int HIT = SOUND_KEY_A;
  public static int SOUND_SHOT_PENALTY = SOUND_KEY_B;
  public static int SHOT_IN_ZONE = SOUND_KEY_B;
  public static int BUTTON_HIT = SOUND_KEY_B;
  public static int PENALTY_HIT = SOUND_KEY_B;
  public static int NEGATIVE_ITEM = SOUND_KEY_D;
  public static int SOUND_NEGATIVE_HIT = SOUND_KEY_D;
  public static int BONUS_HIT = SOUND_KEY_D;
}
