package pl.droidsonroids.gif;

import android.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GifDrawableTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, byte[] bytes) throws IOException {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    @Test
    public void decodesTheFirstFrameAtItsPixelSize() throws IOException {
        // A 2x1 GIF.
        byte[] gif = Base64.decode("R0lGODlhAgABAIAAAP8AAAAAACwAAAAAAgABAAACAgQKADs=", Base64.DEFAULT);
        GifDrawable drawable = new GifDrawable(write("a.gif", gif));
        assertEquals(2, drawable.getIntrinsicWidth());
        assertEquals(1, drawable.getIntrinsicHeight());
        assertEquals(2, drawable.seekToFrameAndGet(0).getWidth());
    }

    @Test(expected = IOException.class)
    public void missingFileThrowsIOException() throws IOException {
        new GifDrawable(new File(folder.getRoot(), "none.gif"));
    }
}
