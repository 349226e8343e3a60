// Stand-in for the Tencent whiteboard SDK (com.tencent.teduboard), which Maven Central does not serve: only the
// members this app calls. A plain whiteboard: init binds it to a room and makes a white drawing surface.
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TEduBoardController {
    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class TEduBoardInitParam {
        /** Whether touches draw on the board. */
        public boolean drawEnable = true;
        public int brushColor = Color.RED;
        public int brushThin = 6;
    }

    private final Context mContext;
    private TEduBoardAuthParam mAuthParam;
    private int mClassId;
    private BoardView mBoardView;

    public TEduBoardController(Context context) {
        mContext = context;
    }

    /** Joins the board of the class (room) classId as the user in authParam and makes its render view. */
    public void init(TEduBoardAuthParam authParam, int classId, TEduBoardInitParam initParam) {
        mAuthParam = authParam;
        mClassId = classId;
        mBoardView = new BoardView(mContext, initParam == null ? new TEduBoardInitParam() : initParam);
    }

    /** The view that shows the board; null before init. */
    public View getBoardRenderView() {
        return mBoardView;
    }

    /** Leaves the board and drops its render view. */
    public void uninit() {
        mBoardView = null;
    }

    public int getClassId() {
        return mClassId;
    }

    public String getUserId() {
        return mAuthParam == null ? null : mAuthParam.userId;
    }

    /** A white surface showing the strokes drawn on it. */
    private static class BoardView extends View {
        private final TEduBoardInitParam mParam;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<Path> mStrokes = new ArrayList<>();

        BoardView(Context context, TEduBoardInitParam param) {
            super(context);
            mParam = param;
            setBackgroundColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(param.brushColor);
            mPaint.setStrokeWidth(param.brushThin);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!mParam.drawEnable) {
                return super.onTouchEvent(event);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                mStrokes.add(path);
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mStrokes.isEmpty()) {
                mStrokes.get(mStrokes.size() - 1).lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Path path : mStrokes) {
                canvas.drawPath(path, mPaint);
            }
        }
    }
}
