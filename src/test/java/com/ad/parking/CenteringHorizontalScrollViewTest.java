package com.ad.parking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Checks CenteringHorizontalScrollView on a 400-wide view that holds a row of five 200-wide
 * images. The current item grows and its neighbours shrink, and the current item is scrolled to
 * the middle. A new current item is chosen from where the row was left, or from the direction of a
 * swipe.
 */
public class CenteringHorizontalScrollViewTest extends AppTestBase {

    private CenteringHorizontalScrollView scroller;
    private LinearLayout row;

    private void layOut() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        scroller = new CenteringHorizontalScrollView(activity, null);
        row = new LinearLayout(activity);
        for (int i = 0; i < 5; i++) {
            row.addView(new ImageView(activity), new LinearLayout.LayoutParams(200, 200));
        }
        scroller.addView(row);
        activity.setContentView(scroller, new ViewGroup.LayoutParams(400, 400));
        waitMs(100);
    }

    /**
     * Only the active item and its direct neighbours are checked, clamped to 0..4. The active item
     * is 300 square with no top margin, and each neighbour is 250 square with a 30 top margin. For
     * example, active 4 checks items 3 and 4 only.
     */
    private void assertActive(int active) {
        for (int i = Math.max(0, active - 1); i <= Math.min(4, active + 1); i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) row.getChildAt(i).getLayoutParams();
            int size = i == active ? 300 : 250;
            assertEquals(size, params.width);
            assertEquals(size, params.height);
            assertEquals(i == active ? 0 : 30, params.topMargin);
        }
    }

    /**
     * Fifty 20 ms steps move the clock a full second and let the scroller apply its running scroll
     * on each frame, so it ends at rest.
     */
    private void finishScroll() {
        for (int frame = 0; frame < 50; frame++) {
            ShadowSystemClock.advanceBy(20, TimeUnit.MILLISECONDS);
            scroller.computeScroll();
        }
    }

    /**
     * Both events share one time and y; only x differs, so 300 to 100 is a drag to the left and
     * 100 to 300 a drag to the right.
     */
    private void swipe(int from, int to) {
        long now = SystemClock.uptimeMillis();
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, from, 10, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void activeItemGrowsOverItsNeighboursAndScrollsToTheCentre() {
        layOut();
        scroller.setCurrentItemAndCenter(2);
        assertActive(2);
        finishScroll();
        // item 2 starts at 400 and the view is 400 wide: 100 either side of a 200 item
        assertEquals(300, scroller.getScrollX());

        waitMs(100);
        // Scrolling near the far end leaves the last item closest to the middle, so centring makes
        // item 4 current.
        scroller.scrollTo(900, 0);
        scroller.centerCurrentItem();
        assertActive(4);

        waitMs(100);
        // A left drag at the last item keeps item 4, while the right drag that follows steps back
        // one item to 3.
        swipe(300, 100);
        assertActive(4);
        swipe(100, 300);
        assertActive(3);
    }
}
