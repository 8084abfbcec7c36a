package com.qx.qgbox.entitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCarousel2Test {
    private static final int TIME = 30;

    /** Idles the main looper until the pager leaves page {@code from}; returns the new page. */
    private static int nextPage(ViewPager pager, int from) throws InterruptedException {
        for (int i = 0; i < 100 && pager.getCurrentItem() == from; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pager.getCurrentItem();
    }

    @Test
    public void showsPagesAdvancesAndStops() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As in README.md
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        List<SimpleDraweeView> pages = new ArrayList<>();
        for (String image : new String[] {"file:///sdcard/a.png", "file:///sdcard/b.png", "file:///sdcard/c.png"}) {
            SimpleDraweeView page = new SimpleDraweeView(activity);
            page.setImageURI(image);
            pages.add(page);
        }
        ImageCarousel2 carousel = new ImageCarousel2(activity, pager, TIME).init(pages);
        carousel.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertSame(pager, pages.get(0).getParent());

        carousel.startAutoPlay();
        assertEquals(1, nextPage(pager, 0));
        assertEquals(2, nextPage(pager, 1));
        assertSame(pager, pages.get(2).getParent());
        // Beyond the neighbour of the current page, a page is taken out of the pager.
        assertNull(pages.get(0).getParent());
        assertEquals(0, nextPage(pager, 2));
        assertSame(pager, pages.get(0).getParent());

        carousel.stopAutoPlay();
        // A tick posted just before the stop may still run; after it nothing moves.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        int stopped = pager.getCurrentItem();
        Thread.sleep(4 * TIME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stopped, pager.getCurrentItem());
    }
}
