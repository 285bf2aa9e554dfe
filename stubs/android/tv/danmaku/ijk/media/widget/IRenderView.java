// Stand-in for ijkplayer's IRenderView: the aspect-ratio part used by the app.
package tv.danmaku.ijk.media.widget;

public interface IRenderView {
    int AR_16_9_FIT_PARENT = 4;
    int AR_4_3_FIT_PARENT = 5;

    void setAspectRatio(int aspectRatio);
}
