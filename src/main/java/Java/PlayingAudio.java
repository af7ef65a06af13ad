package Java;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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
     * @param sound zasób aplikacji z dźwiękiem, np. "Sounds/connect.wav"
     * @param stream true - dźwięk czytany w trakcie odtwarzania, false - cały wczytany od razu
     */
    public PlayingAudio(String sound, boolean stream) {
        try {
            // One clip per instance, reused by createClip. A missing audio line becomes an
            // unchecked IllegalStateException.
            clip = AudioSystem.getClip();
        } catch (LineUnavailableException ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
        createClip(createStream(sound, stream));
    }

    /**
     * Strumień dźwięku z zasobów aplikacji.
     * @param sound nazwa zasobu
     * @param stream true - czytany w trakcie, false - cały w pamięci (available() podaje całą długość)
     */
    public static AudioInputStream createStream(String sound, boolean stream) {
        // The class loader resolves names from the classpath root, as in "Sounds/connect.wav",
        // without a leading slash.
        URL url = PlayingAudio.class.getClassLoader().getResource(sound);
        if (url == null) {
            throw new IllegalArgumentException("No sound " + sound);
        }
        try {
            if (stream) {
                return AudioSystem.getAudioInputStream(url);
            }
            // The resource is read completely and closed here. The returned stream reads from the
            // byte array, so available() reports the whole length.
            try (InputStream in = url.openStream()) {
                return AudioSystem.getAudioInputStream(new ByteArrayInputStream(in.readAllBytes()));
            }
        } catch (UnsupportedAudioFileException | IOException ex) {
            throw new IllegalArgumentException(ex.getMessage(), ex);
        }
    }

    /**
     * Ładuje do klipu nowy dźwięk w miejsce poprzedniego.
     */
    public void createClip(AudioInputStream stream) {
        // An open clip cannot be opened again, so the previous sound is released first. Closing a
        // clip that was never opened has no effect.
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
        // Rewinds first, so a clip that was stopped or has finished plays from the start. A count
        // of 0 plays it once.
        clip.setFramePosition(0);
        clip.loop(count);
    }
}
