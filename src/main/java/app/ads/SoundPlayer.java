/*
 * Plays short sound effects through one shared SoundPool. Each raw resource must first be
 * registered with loadSound, which records its pool id, before play can find it. play then checks
 * the user's sound setting and scales the volume by the music stream's current level.
 */
package app.ads;

import app.crypto.MiscHelpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import ch.belrolin.brain.android.R;

import java.util.HashMap;

public final class SoundPlayer {

    /**
     * With a single stream, starting a new sound can cut off one that is still playing.
     */
    public static final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

    public static final int clickSound = R.raw.click;
    public static final int rightSound = R.raw.right;
    public static final int wrongSound = R.raw.wrong;
    public static final int dingSound = R.raw.ding;

    /**
     * Keys are raw resource ids such as R.raw.click; values are the ids that SoundPool.load
     * returned for them.
     */
    public static final HashMap soundIds = new HashMap();

    public static void loadSound(Context context, int soundID) {
        int id = soundPool.load(context, soundID, 1);
        soundIds.put(soundID, id);
    }

    public static void play(int soundId) {
        try {
            Context context = MiscHelpers.appContext;
            final String userPrefs = "settings_sounds";
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Sounds count as enabled when the "settings_sounds" preference has never been
            // written.
            boolean shouldPlay = prefs.getBoolean(userPrefs, true);
            if (!shouldPlay) {
                return;
            }
            AudioManager audioManager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return;
            }
            float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // For example, a stream volume of 5 out of a maximum of 15 gives about 0.33 for both
            // channels.
            volume = volume / maxVolume;
            // For a sound that was never loaded, get returns null and unboxing throws; the catch
            // swallows this, so nothing plays.
            Integer poolId = (Integer) soundIds.get(soundId);
            // The arguments are priority 1, loop 0 (play once) and rate 1 (normal speed).
            soundPool.play(poolId, volume, volume, 1, 0, 1);
        } catch (Exception ignored) {
            ;
        }
    }

    public static void playRight() {
        play(rightSound);
    }

    public static void playWrong() {
        play(wrongSound);
    }

    public static void playClick() {
        play(clickSound);
    }

}
