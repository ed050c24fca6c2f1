package calnelia.clservices;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import michele.conenna.meteoapp.host;

public class cltilegridTest extends HostTestBase {
    @Test
    public void tilesDownloadTheirPictureIntoTheCacheAndRaiseItemClickAndLongClick() throws Exception {
        cltilegrid tg = new cltilegrid();
        tg._initialize(host.activityBA, "host", host._root, "tg", 2, 10, 0, 300, 400, 100, Color.WHITE);
        tg._addwebimage(standin.FeedServer.NEWS_SITE + "/newsimg/7.png", "seven");
        tg._addwebimage(standin.FeedServer.NEWS_SITE + "/newsimg/6.png", "six");
        ViewGroup tiles = tg._sv.getPanel().getObject();
        assertArrayEquals(new int[]{0, 10, 300, 400}, bounds(tg._sv.getObject()));
        // two columns 150 wide: 10 of margin and a 130 wide tile each, the image 10 inside it
        assertArrayEquals(new int[]{160, 10, 130, 100}, bounds(tiles.getChildAt(1)));
        ImageView image = (ImageView) ((ViewGroup) tg._getpanel(1).getObject()).getChildAt(0);
        assertArrayEquals(new int[]{10, 10, 110, 80}, bounds(image));
        await(() -> image.getDrawable() != null && new java.io.File(host.getCacheDir(), "7.png").exists());
        assertNotNull(image.getDrawable());
        assertTrue(new java.io.File(host.getCacheDir(), "6.png").exists());
        tiles.getChildAt(1).performClick();
        tiles.getChildAt(0).performLongClick();
        assertEquals("[tg_ItemClick 1 six, tg_ItemLongClick 0 seven]", host.events.toString());
        // eight rows of two (890 high in all): a jump goes to the tile's row, 101 (tile and divider) a row,
        // and reaches below the scroll view's own 400
        for (int i = 2; i < 16; i++)
            tg._addwebimage(standin.FeedServer.NEWS_SITE + "/newsimg/7.png", "t" + i);
        bounds(tiles);
        tg._jumptoitem(2);
        assertEquals(101, tg._sv.getObject().getScrollY());
        tg._jumptoitem(9);
        assertEquals(404, tg._sv.getObject().getScrollY());
    }
}
