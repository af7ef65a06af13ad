package STAM;

import STAM.BaseObject.Zdarzenie;

import java.util.Locale;

/**
 * Kontener dla obsługi dźwięków.
 */
public class SoundManager {

    /**
     * With voice, the folder is per locale, e.g. Sounds/pl_PL/; when voice is off in the settings
     * (default on) every sound comes from Sounds/.
     */
    private static String getPath(boolean voice) {
        String path;
        final boolean voiceEnabled = StamProperties.getDefault().getBoolean(StamProperties.SOUND_VOICE_ENCABLED, true);
        Locale locale = StamProperties.getDefault().getLocale();
        if (voice && voiceEnabled) {
            path = "Sounds/" + locale.toString() + "/";
        } else {
            path = "Sounds/";
        }
        return path;
    }

    /**
     * Zwraca nazwę pliku z dźwiękiem odpowiadającego kodowi zdarzenia.
     *
     * @param kindEvent typ zdarzenia
     * @return nazwa pliku dźwiękowego
     */
    public static String getByEvent(final int kindEvent) {
        String soundName = getPath(true);
        // Kinds 1 and 4 have their own files; 40 and every other kind fall back to Time.wav.
        switch (kindEvent) {
            case Zdarzenie.TYPE_ALARM:
                soundName += "Alarm.wav";
                break;
            case Zdarzenie.TYPE_TROUBLE:
                soundName += "Failure.wav";
                break;
            case Zdarzenie.TYPE_0_TIME:
                soundName += "Time.wav";
                break;
            default:
                soundName += "Time.wav";
                break;
        }
        return soundName;
    }

    /**
     * Zwraca nazwę pliku z dźwiękiem odpowiadającego "połączeniu"
     *
     * @return nazwa pliku dźwiękowego
     */
    public static String getConnect() {
        return getPath(true) + "connect.wav";
    }

    /**
     * Zwraca nazwę pliku z dźwiękiem komunikatu.
     *
     * @return nazwa pliku dźwiękowego
     */
    public static String getMessage() {
        // Messages never use the locale folder, even when voice is enabled.
        return getPath(false) + "message.wav";
    }
}
