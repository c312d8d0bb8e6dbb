package com.jalritix.wildanimalspuzzle;

import android.content.Context;
import android.media.SoundPool;

/**
 * Plays the game's short sounds from one shared SoundPool. Sound 1 is the swap, 2 the click, 3 a
 * new puzzle, 4 a win and 5 the end of the game.
 */
public class SoundManager {

	private static SoundManager instance;
	static SoundPool soundPool;
	private static int[] soundIDs;
	private static Context context;
	private static boolean mute;

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public static void initSounds(Context theContext) {
		context = theContext;
		// At most four sounds play at once; SoundPool stops one to start a fifth.
		soundPool = new SoundPool.Builder().setMaxStreams(4).build();
	}

	public static void loadSounds() {
		// The order here fixes the 1-based numbers used by playSound.
		soundIDs = new int[] { soundPool.load(context, R.raw.swap, 1),
				soundPool.load(context, R.raw.click, 1),
				soundPool.load(context, R.raw.newpuzzle, 1),
				soundPool.load(context, R.raw.win, 1),
				soundPool.load(context, R.raw.end, 1) };
	}

	public static void playSound(int index) {
		if (!mute) {
			// index is 1-based: 0 or above 5 throws, and loadSounds must have run first.
			soundPool.play(soundIDs[index - 1], 1, 1, 1, 0, 1f);
		}
	}

	public static void setMute(boolean muteSound) {
		mute = muteSound;
	}

	public static void cleanup() {
		// After this, playSound needs initSounds and loadSounds again.
		soundPool.release();
	}
}
