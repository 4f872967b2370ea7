/*
 * Integer codes: the two SoundManager states and the keys of its loaded sound effects.
 */
package com.bf.sound;

public final class SoundConstants
{
  public static int STATE_IDLE   = 0;
  public static int STATE_ACTIVE = 1;

  public static int SOUND_SHOT = 0;
  public static int SOUND_SHOT_PENALTY = 1;
  public static int SOUND_THROW = 3;
  public static int SOUND_NEGATIVE_HIT = 4;
}
