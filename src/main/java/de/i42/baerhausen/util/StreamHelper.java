/*
 * Stream utilities that read a whole stream as UTF-8 text, copy bytes between streams and encode a
 * Bitmap as JPEG.
 */
package de.i42.baerhausen.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.Charset;

public class StreamHelper {

    public static String InputStreamToString(final InputStream is) {
        String text = null;
        // Closing the reader closes the stream too, also when reading fails.
        try (BufferedReader isReader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")))) {
            text = readAll(isReader);
        }
        catch (IOException ex) {
            Log.e(Global.TAG, "Cannot read from stream.", ex);
            // The IOException is logged and rethrown unchecked, so callers such as HTMLHelper
            // never receive a null result.
            throw new RuntimeException(ex);
        }
        return text;
    }

    public static String readAll(final Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        int cp;
        // Reads one UTF-16 char at a time until read returns -1 at end of input; an empty reader
        // yields an empty string.
        while ((cp = rd.read()) != -1) {
            sb.append((char) cp);
        }
        return sb.toString();
    }

    public static void copy(final InputStream src, final OutputStream dest) throws IOException {
        byte[] buff = new byte[1024];
        int l;
        // Copies in 1024-byte chunks and leaves both streams open for the caller to close.
        while ((l = src.read(buff)) > 0)
            dest.write(buff, 0, l);
    }

    public static byte[] getByteArrayFromBitmap(final Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // 72 is the quality on the 0 to 100 JPEG scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 72, stream);
        return stream.toByteArray();
    }
}
