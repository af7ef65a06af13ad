package Java;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Odtwarzanie krótkich dźwięków (alarmy, sygnały klawiatury) przez Clip.
 */
public class PlayingAudio {

    private final Clip clip;

    /**
     * @param sound nazwa dźwięku, np. "Sounds/connect.wav"
     * @param external true - plik obok programu (folder roboczy), false - zasób aplikacji
     */
    public PlayingAudio(String sound, boolean external) {
        try {
            clip = AudioSystem.getClip();
        } catch (LineUnavailableException ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
        createClip(createStream(sound, external));
    }

    /**
     * Strumień dźwięku.
     * @param sound nazwa dźwięku
     * @param external true - plik obok programu, false - zasób aplikacji
     */
    public static AudioInputStream createStream(String sound, boolean external) {
        try {
            if (external) {
                return AudioSystem.getAudioInputStream(new File(sound));
            }
            InputStream in = PlayingAudio.class.getClassLoader().getResourceAsStream(sound);
            if (in == null) {
                throw new IOException("No sound " + sound);
            }
            return AudioSystem.getAudioInputStream(new BufferedInputStream(in));
        } catch (UnsupportedAudioFileException | IOException ex) {
            throw new IllegalArgumentException(ex.getMessage(), ex);
        }
    }

    /**
     * Ładuje do klipu nowy dźwięk w miejsce poprzedniego.
     */
    public void createClip(AudioInputStream stream) {
        clip.close();
        try {
            clip.open(stream);
        } catch (LineUnavailableException | IOException ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

    public Clip getClip() {
        return clip;
    }

    /**
     * Odtwarza dźwięk od początku.
     * @param count liczba powtórzeń po pierwszym odtworzeniu, -1 bez końca
     */
    public void loop(int count) {
        clip.setFramePosition(0);
        clip.loop(count);
    }
}
