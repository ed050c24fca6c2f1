/*
 * Checks that the wrapper hands the icon index, colour and dp size to its view, and that setLeft
 * and setTop, called after AddToParent, move the view while its 40 by 40 size stays.
 */
package de.torviro;

import static org.junit.Assert.*;

import android.graphics.Color;

import org.junit.Test;

import calnelia.clservices.HostTestBase;
import com.github.MaterialIconView;

public class MaterialIconViewWrapperTest extends HostTestBase {
    @Test
    public void setsIconColourSizeAndPositionInItsParent() throws Exception {
        MaterialIconViewWrapper w = new MaterialIconViewWrapper();
        w.Initialize(host.activityBA, "icon");
        w.setIcon(243);
        w.setColor(Color.RED);
        w.setSizeDp(30);
        w.AddToParent(host._root.getObject(), 10, 20, 40, 40);
        w.setLeft(50);
        w.setTop(60);
        MaterialIconView v = w.getObject();
        assertEquals(243, v.getIcon().ordinal());
        assertEquals(Color.RED, v.getColor());
        // The drawable's intrinsic width is the 30 given to setSizeDp.
        assertEquals(30, v.getDrawable().getIntrinsicWidth());
        assertEquals(50, w.getLeft());
        assertArrayEquals(new int[]{50, 60, 40, 40}, bounds(v));
    }
}
