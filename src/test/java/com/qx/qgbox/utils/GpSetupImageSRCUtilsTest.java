/*
 * Checks the key marker pictures that GpSetupImageSRCUtils puts on NumImageViews by comparing the
 * shown bitmaps with drawables decoded from resources. initGPIndicatorImageView builds one
 * 966-view array per set index, and initGPIndicatorImageViewSmall builds the small variant.
 * setupzoompic and updateImagePic take the slot's view from all five sets plus a set index and
 * return the view of that set. That is why the drag test builds every set. Native graphics mode
 * decodes real pixels, so sameAs compares the pictures themselves.
 */
package com.qx.qgbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.views.NumImageView;
import com.talralix.bykomsa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpSetupImageSRCUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Casts, so this helper works only when the view's drawable is a BitmapDrawable.
     */
    private Bitmap shown(NumImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Bitmap picture(int res) {
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

    @Test
    public void eachSlotShowsItsKeyAndSetsDifferOnlyInCombinations() {
        // Uses the shared instance that MyApplication holds, not a new one.
        GpSetupImageSRCUtils utils = MyApplication.getmGpSetupImageSRCUtils1();
        NumImageView[] own = utils.initGPIndicatorImageView(context, 0);
        NumImageView[] rb = utils.initGPIndicatorImageView(context, 1);
        NumImageView[] rbSmall = utils.initGPIndicatorImageViewSmall(context, 1);
        assertEquals(966, rb.length);

        // A, A bound to stick 1 (38 + 0), recoil on R2 (934 + 15)
        assertTrue(shown(rb[0]).sameAs(picture(R.drawable.gpa)));
        assertTrue(shown(rb[38]).sameAs(picture(R.drawable.gpa)));
        assertTrue(shown(rb[949]).sameAs(picture(R.drawable.gprt)));
        // A as a combination sub-key: with RB in the RB set, plain in set 0
        assertTrue(shown(rb[326]).sameAs(picture(R.drawable.gpacomrb)));
        assertTrue(shown(own[326]).sameAs(picture(R.drawable.gpa)));

        // small markers: the size of bsmall, not of b
        Bitmap bsmall = picture(R.drawable.bsmall);
        // Comparing sizes against bsmall and b shows which resource was drawn, even where the
        // pictures themselves are not compared.
        assertEquals(bsmall.getWidth(), shown(rbSmall[0]).getWidth());
        assertEquals(bsmall.getHeight(), shown(rbSmall[0]).getHeight());
        assertEquals(picture(R.drawable.b).getWidth(), shown(rb[0]).getWidth());
    }

    @Test
    public void dragZoomsTheMarkerAndDropRestoresIt() {
        GpSetupImageSRCUtils utils = MyApplication.getmGpSetupImageSRCUtils1();
        NumImageView[][] sets = new NumImageView[5][];
        for (int i = 0; i < 5; i++) {
            sets[i] = utils.initGPIndicatorImageView(context, i);
        }
        int slot = 330; // L1 as a combination sub-key
        NumImageView lb = sets[3][slot];
        // Zooms the marker of set 3 at this slot.
        NumImageView zoomed = utils.setupzoompic(sets[0][slot], sets[1][slot], sets[2][slot], lb, sets[4][slot], context, slot, 3);
        assertSame(lb, zoomed);
        Bitmap normal = picture(R.drawable.gplbcomlb);
        // The zoomed picture differs in pixels but keeps the normal width, so the zoom is drawn
        // inside a bitmap of the same size.
        assertFalse(shown(zoomed).sameAs(normal));
        assertEquals(normal.getWidth(), shown(zoomed).getWidth());

        // Dropping the marker puts the normal picture back on the same view object.
        NumImageView back = utils.updateImagePic(sets[0][slot], sets[1][slot], sets[2][slot], lb, sets[4][slot], context, slot, 3);
        assertSame(lb, back);
        assertTrue(shown(back).sameAs(normal));
    }
}
