/*
 * Tests MarkUtils under Robolectric. getFilePathByUri is run against a file URI and against a
 * provider registered under the MediaStore authority that knows only picture 5. isForeground is
 * checked across an activity's lifecycle and with null.
 */
package com.qx.qgbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MarkUtilsTest {

    /** MediaStore stand-in: one picture, id 5 */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns a cursor with the caller's columns. The one row carries a single value, so
         * addRow needs a one-column projection; MatrixCursor throws on any other length.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if ("5".equals(uri.getLastPathSegment())) {
                c.addRow(new Object[]{"/sdcard/DCIM/shot.jpg"});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void filePathByUri() {
        // Registering Media under MediaStore.AUTHORITY makes resolver queries for the image URIs
        // below reach it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        android.content.Context ctx = RuntimeEnvironment.getApplication();

        // A file URI gives its own path back without any query.
        assertEquals("/data/pics/a.jpg", MarkUtils.getFilePathByUri(ctx, Uri.fromFile(new File("/data/pics/a.jpg"))));
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "5");
        assertEquals("/sdcard/DCIM/shot.jpg", MarkUtils.getFilePathByUri(ctx, picked));
        // An unknown id gives an empty cursor, and the lookup then returns null.
        assertNull(MarkUtils.getFilePathByUri(ctx, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "6")));
    }

    @Test
    public void foregroundUntilFinished() {
        // setup() runs create, start and resume and makes the window visible, so the activity
        // counts as foreground.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(MarkUtils.isForeground(controller.get()));
        controller.get().finish();
        // After finish() the activity no longer counts as foreground.
        assertFalse(MarkUtils.isForeground(controller.get()));
        // not yet created: no window shown
        assertFalse(MarkUtils.isForeground(Robolectric.buildActivity(Activity.class).create().get()));
        // null gives false rather than throwing.
        assertFalse(MarkUtils.isForeground(null));
    }
}
