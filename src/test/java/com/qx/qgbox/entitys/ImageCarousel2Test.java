/*
 * Runs ImageCarousel2 over a ViewPager of three SimpleDraweeView pages in a real activity, with a
 * period of 30. After start, the pager must hold page 0 and its neighbour only. Autoplay must then
 * select pages 1, 2 and 0 in turn, which shows that it wraps around. After stopAutoPlay, no
 * further selection may happen. Time passes with Thread.sleep and posted ticks are run by idling
 * the main looper, so the timing is real.
 */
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
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCarousel2Test {
    /**
     * The period handed to the carousel; the final check sleeps four times this many milliseconds.
     */
    private static final int TIME = 30;

    /** Idles the main looper until {@code selected} holds {@code count} pages or a second has passed. */
    private static void idleUntil(List<Integer> selected, int count) throws InterruptedException {
        // Each round sleeps so that delayed ticks fall due, then runs whatever became due; the
        // loop leaves early once enough pages were selected.
        for (int i = 0; i < 200 && selected.size() < count; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
        // The first page current; it and its neighbour are in the pager.
        assertEquals(0, pager.getCurrentItem());
        assertSame(pager, pages.get(0).getParent());
        assertSame(pager, pages.get(1).getParent());
        assertNull(pages.get(2).getParent());

        // Every page shown, also when two ticks run in one idle. Going back to page 0 adds its view
        // again, which throws if destroyItem left it in the pager.
        final List<Integer> selected = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        carousel.startAutoPlay();
        idleUntil(selected, 3);
        // The min keeps a short list from throwing, so a timeout fails on the comparison instead.
        assertEquals(Arrays.asList(1, 2, 0), selected.subList(0, Math.min(3, selected.size())));

        carousel.stopAutoPlay();
        // A tick posted just before the stop may still run; after it nothing moves.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = selected.size();
        // Four periods without a new selection show that autoplay has stopped.
        Thread.sleep(4 * TIME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, selected.size());
    }
}
