/*
 * Plays beep patterns on a background thread that starts as soon as the object is constructed.
 * getSound turns a 24-bit schema into audio: two special values come from their own files, and any
 * other value becomes a chain of beep and mute segments, one per bit. The run loop polls the
 * schema field, plays the pattern once, then resets it to BEEP_0 through setSchema, which blocks
 * until the clip stops. playAsynchSound sets a separate one-shot field that the loop plays first,
 * stopping any running clip. Because setSchema waits while a clip is running, patterns play one
 * after another.
 */
package Manipulator.manipulator;

import Java.PlayingAudio;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

/**
 * BeeperThread
 */
public final class BeeperThread extends Thread {

    /**
     * Idle value: while schema holds it, the run loop only sleeps in 10 ms steps.
     */
    public static final int BEEP_0 = 0;

    /**
     * 12 is binary 1100, so getSound builds mute, mute, beep, beep and then 20 mute segments.
     */
    public static final int BEEP_1 = 12;

    public static final int BEEP_2 = 0xfcfc00;

    private int schema;

    /**
     * One-shot sound set by playAsynchSound; run plays it and clears it to 0, separately from
     * schema.
     */
    private int onesSchema;

    PlayingAudio beeper;

    /**
     * Raw bytes of beep.au and mute.au, read once in beepOnStart and wrapped again for every
     * segment that getSound builds.
     */
    byte[] streamBeep;

    byte[] streamMute;

    /**
     * Format of beep.au, used for every generated segment and for the joined stream.
     */
    private AudioFormat audioFormat;

    /**
     * Feeds the segment array to SequenceInputStream in index order, so the segment for bit 0
     * plays first; the index never resets, so an instance can be walked only once.
     */
    class StreamEnum implements Enumeration {

        private AudioInputStream[] stream;

        private int i = 0;

        public StreamEnum(AudioInputStream[] stream) {
            setStream(stream);
        }

        public final void setStream(AudioInputStream[] stream) {
            this.stream = stream;
        }

        @Override
        public boolean hasMoreElements() {
            return stream.length > i;
        }

        @Override
        public Object nextElement() {
            return stream[i++];
        }
    }

    /**
     * Because start is called here, run and beepOnStart begin before the caller receives the
     * object.
     */
    public BeeperThread() {
        start();
    }

    @Override
    public void run() {
        // Sounds are loaded first; if that fails, the error is logged and beeper stays null.
        beepOnStart();
        try {
            while (!isInterrupted()) {
                if (onesSchema != 0) {
                    // Stops the current clip so the one-shot sound cuts in at once.
                    beeper.getClip().stop();
                    beeper.createClip(getSound(onesSchema));
                    beeper.loop(0);
                    onesSchema = 0;
                }
                if (schema == 0) {
                    sleep(10);
                    continue;
                }
                beeper.createClip(getSound(schema));
                beeper.loop(0);
                // The 100 ms pause lets the clip start running; setSchema then blocks until it
                // ends and sets the schema back to idle, and without that reset the loop would
                // replay the same pattern.
                sleep(100);
                setSchema(BEEP_0);
            }
        } catch (InterruptedException e) {
            //do nothing
        } catch (Exception ex) {
            // Any other failure is logged and ends the thread, so no further sounds play.
            Logger.getLogger(BeeperThread.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    private void beepOnStart() {
        InputStream in = PlayingAudio.createStream("Manipulator/audio/beep.au", false);
        try {
            streamBeep = new byte[in.available()];
            in.read(streamBeep);
            in = PlayingAudio.createStream("Manipulator/audio/mute.au", false);
            streamMute = new byte[in.available()];
            in.read(streamMute);
            beeper = new PlayingAudio("Manipulator/audio/beep.au", false);
            audioFormat = PlayingAudio.createStream("Manipulator/audio/beep.au", false).getFormat();
        } catch (Exception ex) {
            Logger.getLogger(BeeperThread.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * Values 0xc00000 and 0xffffff come from their own files; every other value, including 0, goes
     * through the bit loop.
     */
    private AudioInputStream getSound(int schema) {
        long len = 0;
        switch (schema) {
            case 0xc00000:
                return PlayingAudio.createStream("Manipulator/audio/beep.au", false);
            case 0xffffff:
                return PlayingAudio.createStream("Manipulator/audio/ffffff.au", false);
            default:
                // one beep or silence segment per bit of the 24-bit schema
                AudioInputStream[] v = new AudioInputStream[24];
                int i = 0;
                // The masks run 0x1, 0x2 … 0x800000, which is exactly 24 values, so every slot of
                // v is filled; the loop stops once the mask reaches 0x1000000.
                for (int mask = 0x01; mask < 0xffffff; mask <<= 1) {
                    if ((schema & mask) == mask) {
                        v[i] = new AudioInputStream(new ByteArrayInputStream(streamBeep), audioFormat, streamBeep.length);
                        // len adds up the byte lengths of all segments and becomes the length of
                        // the joined stream.
                        len += streamBeep.length;
                    } else {
                        v[i] = new AudioInputStream(new ByteArrayInputStream(streamMute), audioFormat, streamBeep.length);
                        len += streamMute.length;
                    }
                    i++;
                }
                StreamEnum streamEnum = new StreamEnum(v);
                SequenceInputStream sequence = new SequenceInputStream(streamEnum);
                return new AudioInputStream(sequence, audioFormat, len);
        }
    }

    /**
     * @param schema the schema to set
     */
    public synchronized void setSchema(int schema) {
        // Without a loaded beeper (no sound device) the schema is only kept.
        while (beeper != null && beeper.getClip().isRunning()) {
            try {
                // wait releases the monitor, so other synchronized callers can proceed while this
                // one checks again every 100 ms.
                wait(100);
            } catch (InterruptedException e) {
                // An interrupt abandons the call and leaves the schema unchanged.
                return;
            }
        }
        if (schema != getSchema()) {
            this.schema = schema;
        }
        // Wakes any other setSchema callers waiting on this monitor.
        notifyAll();
    }

    /**
     * @return the schema
     */
    public int getSchema() {
        return schema;
    }

    void playAsynchSound(int sound) {
        // Neither synchronized nor waiting: the run loop picks the value up on its next pass.
        onesSchema = sound;
    }
}
