// Stand-in for DanmakuFlameMaster (master.flame.danmaku), which Maven Central does not serve: only the members this app and its TCDanmuMgr call.
package master.flame.danmaku.controller;

/** A view that scrolls text comments ("danmaku") across itself from right to left. */
public interface IDanmakuView {
    void setVisibility(int visibility);

    /** Queues one comment; it enters at the right edge on the first free row. */
    void addDanmaku(CharSequence text);

    void pause();

    void resume();

    boolean isPaused();

    /** Drops every comment and stops scrolling. */
    void release();
}
