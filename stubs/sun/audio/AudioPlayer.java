/*
 * Stand-in for sun.audio.AudioPlayer, which the JDK no longer has: JEUtil.playSound hands
 * an AudioStream to AudioPlayer.player.start. Plays it through a javax.sound.sampled Clip.
 */
package sun.audio;

import java.io.InputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class AudioPlayer {

	public static final AudioPlayer player = new AudioPlayer();

	private AudioPlayer() {
	}

	/**
	 * Starts playing the stream and returns at once; a failure is printed, as the player runs
	 * apart from its caller.
	 */
	public void start(InputStream in) {
		try {
			Clip clip = AudioSystem.getClip();
			clip.open(((AudioStream) in).audio);
			clip.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
