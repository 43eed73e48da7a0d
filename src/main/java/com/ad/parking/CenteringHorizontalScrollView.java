package com.ad.parking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

//horizontal scroll view that centers the active item and enlarges it over its neighbours
public class CenteringHorizontalScrollView extends HorizontalScrollView
    implements View.OnTouchListener {
    private static final int SWIPE_PAGE_ON_FACTOR = 10;
    private int mActiveItem;
    private int mItemWidth;
    private float mPrevScrollX;
    private boolean mStart = true;
    View targetLeft;
    View targetRight;
    ImageView rightImage, leftImage;
    /**
     * Constructor for the CenteringHorizontalSCrollView.
     *
     * @param context The context
     * @param attrs   The attributes
     */
    public CenteringHorizontalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mItemWidth = 100;

        setOnTouchListener(this);
    }

    /**
     * Handle the touch events.
     *
     * @param v     The view
     * @param event The even to handle
     * @return true if the event was consumed.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mStart = true;
                final int swipePx = mItemWidth / SWIPE_PAGE_ON_FACTOR;
                if (mPrevScrollX - x > swipePx) { //swipe left
                    if (mActiveItem < getMaxItemCount() - 1) {
                        mActiveItem++;
                    }
                } else if (x - mPrevScrollX > swipePx) { //swipe right
                    if (mActiveItem > 0) {
                        mActiveItem--;
                    }
                }
                scrollToActiveItem();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (mStart) {
                    mPrevScrollX = x;
                    mStart = false;
                }
            default:
                return false;
        }

    }

    /**
     * The Context.
     */
    private Context mContext;

    /**
     * get the max item count.
     */
    private int getMaxItemCount() {
        final LinearLayout linearLayout = (LinearLayout) this.getChildAt(0);
        return linearLayout.getChildCount();
    }

    /**
     * Get the linear layout.
     */
    private LinearLayout getLinearLayout() {
        return (LinearLayout) this.getChildAt(0);
    }

    /**
     * Center to the current active item.
     */
    public void centerCurrentItem() {
        final int maxItem = getMaxItemCount();
        if (maxItem == 0) {
            return;
        }

        final int currentX = getScrollX();

        // find the next item which is greater or equal current scroll
        int i = -1;
        View child;
        do {
            child = getLinearLayout().getChildAt(++i);
        } while (i < maxItem && child.getLeft() < currentX);

        if (mActiveItem != i) {
            mActiveItem = i;
            scrollToActiveItem();
        }
    }

    /**
     * Scroll to the active item.
     */
    @SuppressWarnings("InlinedApi")
    private void scrollToActiveItem() {
        final int maxItem = getMaxItemCount();
        if (maxItem == 0) {
            return;
        }

        mActiveItem = Math.max(0, Math.min(maxItem - 1, mActiveItem));

        View targetCenter = getLinearLayout().getChildAt(mActiveItem);
        ImageView imageview=(ImageView)targetCenter;
        imageview.setLayoutParams(new LinearLayout.LayoutParams(300,300));
        if (mActiveItem - 1 >= 0)
        {
           targetLeft= getLinearLayout().getChildAt(mActiveItem - 1);
            leftImage = (ImageView) targetLeft;
            LinearLayout.LayoutParams lpChild = new LinearLayout.LayoutParams(250,250);
            lpChild.setMargins(0,30,0,0);
            leftImage.setLayoutParams(lpChild);
        }
        if (mActiveItem + 1 < maxItem)
        {
           targetRight= getLinearLayout().getChildAt(mActiveItem + 1);
            rightImage = (ImageView) targetRight;
            LinearLayout.LayoutParams lpChild = new LinearLayout.LayoutParams(250,250);
            lpChild.setMargins(0,30,0,0);
            rightImage.setLayoutParams(lpChild);
        }


        final int left = targetCenter.getLeft();
        final int right = targetCenter.getRight();

        final int elementPadding = (getWidth() - getPaddingLeft() - getPaddingRight() - (right - left)) / 2;

        this.smoothScrollTo(left - elementPadding, 0);
    }

    /**
     * Scroll to the active item manually.
     *
     * @param index The index for that item
     */
    public void setCurrentItemAndCenter(final int index) {
        mActiveItem = index;
        scrollToActiveItem();
    }
}
