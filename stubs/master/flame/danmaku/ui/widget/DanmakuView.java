// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which Maven Central does not serve: only the members this app and its TCDanmuMgr call.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

/** Draws the comments on rows and moves them left at a fixed speed while not paused. */
public class DanmakuView extends View implements IDanmakuView {
    private static final float SPEED_DP_PER_SECOND = 120;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> mItems = new ArrayList<>();
    private boolean mPaused;
    private long mLastTick;

    private static class Item {
        final String text;
        final int row;
        final float width;
        float x;

        Item(String text, int row, float width, float x) {
            this.text = text;
            this.row = row;
            this.width = width;
            this.x = x;
        }
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float dx = SPEED_DP_PER_SECOND * getResources().getDisplayMetrics().density * (now - mLastTick) / 1000f;
            mLastTick = now;
            for (Iterator<Item> it = mItems.iterator(); it.hasNext(); ) {
                Item item = it.next();
                item.x -= dx;
                if (item.x + item.width < 0) {
                    it.remove();
                }
            }
            invalidate();
            schedule();
        }
    };

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * This stub takes plain text and draws it without prepare(), unlike DanmakuFlameMaster, whose
     * addDanmaku takes a BaseDanmaku made by the danmaku context's factory, with its own text
     * size, colour and time, and shows nothing before prepare() has run.
     */
    @Override
    public void addDanmaku(CharSequence text) {
        String s = String.valueOf(text);
        float width = mPaint.measureText(s);
        int rows = Math.max(1, (int) (getHeight() / rowHeight()));
        // The row whose last comment has moved furthest in from the right edge.
        int bestRow = 0;
        float bestTail = Float.MAX_VALUE;
        for (int row = 0; row < rows; row++) {
            float tail = 0;
            for (Item item : mItems) {
                if (item.row == row) {
                    tail = Math.max(tail, item.x + item.width);
                }
            }
            if (tail < bestTail) {
                bestTail = tail;
                bestRow = row;
            }
        }
        float gap = rowHeight();
        mItems.add(new Item(s, bestRow, width, Math.max(getWidth(), bestTail + gap)));
        schedule();
    }

    /** The comments on screen, in the order they were added. */
    public List<String> getDanmakuTexts() {
        List<String> texts = new ArrayList<>();
        for (Item item : mItems) {
            texts.add(item.text);
        }
        return texts;
    }

    @Override
    public void pause() {
        mPaused = true;
        removeCallbacks(mTick);
    }

    @Override
    public void resume() {
        mPaused = false;
        schedule();
    }

    @Override
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public void release() {
        removeCallbacks(mTick);
        mItems.clear();
        invalidate();
    }

    private void schedule() {
        removeCallbacks(mTick);
        if (!mPaused && !mItems.isEmpty()) {
            mLastTick = SystemClock.uptimeMillis();
            postDelayed(mTick, 16);
        }
    }

    private float rowHeight() {
        return mPaint.getFontSpacing() * 1.4f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Item item : mItems) {
            canvas.drawText(item.text, item.x, (item.row + 1) * rowHeight() - mPaint.descent(), mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
