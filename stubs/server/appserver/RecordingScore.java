/*
 * A plain stand-in for the server's pitch and rhythm scoring engine, which can't be had here: it
 * does not compare pitch or rhythm with the question, it only hears whether the student made a
 * sound. Used by StudyApi's singleTestResult.
 */
package appserver;

/**
 * Scores a recorded answer (a 16-bit PCM WAV file): the share, 0..100, of the question's span in
 * which the recording's level is above silence, counted in 50 ms windows.
 */
class RecordingScore {

    /** A window is heard when its RMS is above this (about -36 dBFS) */
    static final int SILENCE = 500;

    /** The score of wav over a span of spanMs ms (the recording's own length when 0); 0 for what is no WAV */
    static int score(byte[] wav, int spanMs) {
        int rate = 0;
        int data = -1;
        int length = 0;
        for (int i = 12; i + 8 <= wav.length; ) {
            String id = new String(wav, i, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            int size = readInt(wav, i + 4, 4);
            if ("fmt ".equals(id) && i + 16 <= wav.length) {
                rate = readInt(wav, i + 12, 4);
            } else if ("data".equals(id)) {
                data = i + 8;
                length = Math.min(size, wav.length - data);
                break;
            }
            i += 8 + size + (size & 1);
        }
        if (rate <= 0 || data < 0) {
            return 0;
        }
        int window = Math.max(1, rate / 20);
        int samples = length / 2;
        int heard = 0;
        for (int start = 0; start + window <= samples; start += window) {
            double sum = 0;
            for (int k = start; k < start + window; k++) {
                int sample = (short) readInt(wav, data + 2 * k, 2);
                sum += (double) sample * sample;
            }
            if (Math.sqrt(sum / window) > SILENCE) {
                heard++;
            }
        }
        int windows = spanMs > 0 ? Math.max(1, spanMs / 50) : Math.max(1, samples / window);
        return Math.min(100, Math.round(100f * heard / windows));
    }

    /** A little-endian number of 2 or 4 bytes */
    static int readInt(byte[] b, int at, int bytes) {
        int v = 0;
        for (int k = bytes - 1; k >= 0; k--) {
            v = (v << 8) | (b[at + k] & 0xff);
        }
        return v;
    }
}
