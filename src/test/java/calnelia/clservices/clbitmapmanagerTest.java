package calnelia.clservices;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.io.File;

import org.junit.Test;

import anywheresoftware.b4a.keywords.Common;

public class clbitmapmanagerTest extends HostTestBase {
    static int[] size(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper b) {
        return new int[]{b.getWidth(), b.getHeight()};
    }

    @Test
    public void loadsSamplesAndCropsThroughTheInternalCacheAndReleasesIt() throws Exception {
        clbitmapmanager bm = new clbitmapmanager();
        bm._initialize(host.activityBA);
        bm._useinternalcache = true;
        String assets = Common.File.getDirAssets();
        Bitmap sat = bm._myloadbitmap(assets, "sat.png").getObject();
        assertEquals(48, sat.getWidth());
        assertTrue(new File(host.getCacheDir(), "sat.png").exists());
        // the same file and size comes from the cache; another size is another element (48 sampled by 2)
        assertSame(sat, bm._myloadbitmap(assets, "sat.png").getObject());
        assertArrayEquals(new int[]{24, 24}, size(bm._myloadbitmapsample(assets, "sat.png", 20, 20)));
        assertEquals(2, bm._mapbitmaps.getSize());
        assertTrue(bm._mapbitmaps.ContainsKey(host.getCacheDir() + "/sat_png_20_20"));
        // crops are kept within the bitmap; a missing file gives a 1x1 bitmap (read without the cache)
        assertArrayEquals(new int[]{30, 48}, size(bm._myloadbitmapcrop(assets, "sat.png", 30, 100)));
        assertArrayEquals(new int[]{8, 20}, size(bm._myloadbitmapcrop2(assets, "sat.png", 40, 10, 20, 20)));
        assertArrayEquals(new int[]{1, 1}, size(bm._myloadbitmap2(assets, "none.png")));
        bm._release();
        assertTrue(sat.isRecycled());
        assertEquals(0, bm._mapbitmaps.getSize());
        // without the internal cache, files of the same name in two folders are two bitmaps
        bm._useinternalcache = false;
        Common.File.Copy(assets, "c_fill.png", Common.File.getDirInternal(), "sat.png");
        assertEquals(48, bm._myloadbitmap(assets, "sat.png").getWidth());
        assertEquals(32, bm._myloadbitmap(Common.File.getDirInternal(), "sat.png").getWidth());
    }
}
