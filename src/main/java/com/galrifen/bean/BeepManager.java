/*
 * Plays a short beep on the music stream and, when enabled, vibrates. updatePrefs creates the tone
 * generator only when needed and close releases it. All three methods are synchronized, so they
 * never race on that field. Beeping is on and vibration off until changed.
 */
package com.galrifen.bean;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * Beeps and vibrates after a successful scan.
 */
public class BeepManager {

	/**
	 * Vibration length in milliseconds; the beep itself is started with a 150 ms duration.
	 */
	private static final long VIBRATE_MS = 200;
	private final Activity activity;
	private ToneGenerator toneGenerator;
	private boolean playBeep = true;
	private boolean vibrate;

	public BeepManager(Activity activity) {
		this.activity = activity;
		// Points the hardware volume keys at the music stream, the stream the beep uses, so those
		// keys change the beep's loudness.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		updatePrefs();
	}

	public void setPlayBeep(boolean playBeep) {
		this.playBeep = playBeep;
		// Turning beeping back on recreates the generator; turning it off does not release it,
		// which only close does.
		updatePrefs();
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	/** (Re)creates the tone generator when beeping is on; call after {@link #close()}. */
	public synchronized void updatePrefs() {
		if (playBeep && toneGenerator == null) {
			try {
				// Plays at half the maximum volume. A RuntimeException during construction leaves
				// the field null, so later calls simply skip the beep.
				toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
			} catch (RuntimeException e) {
				toneGenerator = null;
			}
		}
	}

	public synchronized void playBeepSoundAndVibrate() {
		if (playBeep && toneGenerator != null) {
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrating needs the Android vibrate permission.
			vibrator.vibrate(VIBRATE_MS);
		}
	}

	/** Frees the tone generator. */
	public synchronized void close() {
		if (toneGenerator != null) {
			toneGenerator.release();
			toneGenerator = null;
		}
	}
}
