// Stand-in for NodeMediaClient's NodePlayer (the library is not served). It decodes no video: on
// start() it opens the input URL (rtmp:// is opened as http:// on the same host and port, 1935 if
// none), and a 200 answer counts as the stream playing; a live (rtmp) stream is asked again every
// 2 s. It reports to the delegate 1001 when the stream plays, 2000 when it cannot be opened and
// 2004 when a live stream that played stops answering, and shows the state on its view.
package cn.nodemedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class NodePlayer {
    private NodePlayerView view;
    private NodePlayerDelegate delegate;
    private String inputUrl = "";
    private volatile boolean playing;
    private volatile Thread worker;
    private final Handler main = new Handler(Looper.getMainLooper());

    public NodePlayer(Context context) {
    }

    public void setPlayerView(NodePlayerView view) {
        this.view = view;
    }

    public void setAudioEnable(boolean enable) {
    }

    public void setBufferTime(int millis) {
    }

    public void setMaxBufferTime(int millis) {
    }

    public void setInputUrl(String url) {
        inputUrl = url == null ? "" : url;
    }

    public String getInputUrl() {
        return inputUrl;
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int start() {
        stop();
        Thread t = new Thread(this::play, "NodePlayer stand-in");
        worker = t;
        t.setDaemon(true);
        t.start();
        return 0;
    }

    public int stop() {
        Thread t = worker;
        worker = null;
        if (t != null) t.interrupt();
        playing = false;
        return 0;
    }

    public void release() {
        stop();
        delegate = null;
    }

    private void play() {
        Thread self = Thread.currentThread();
        state("Connecting");
        try {
            URI uri = URI.create(inputUrl);
            boolean live = "rtmp".equals(uri.getScheme());
            int port = uri.getPort() > 0 ? uri.getPort() : (live ? 1935 : 80);
            URL url = new URL("http", uri.getHost(), port, uri.getRawPath());
            while (worker == self) {
                boolean open;
                try {
                    HttpURLConnection c = (HttpURLConnection) url.openConnection();
                    c.setConnectTimeout(3000);
                    c.setReadTimeout(3000);
                    open = c.getResponseCode() == 200;
                    if (open) {
                        try (InputStream in = c.getInputStream()) {
                            while (in.read() >= 0) ;
                        }
                    }
                } catch (Exception e) {
                    open = false;
                }
                if (worker != self) return;
                if (!open) {
                    boolean wasPlaying = playing;
                    playing = false;
                    state(wasPlaying ? "Stream ended" : "No video");
                    event(wasPlaying ? 2004 : 2000, (wasPlaying ? "ended: " : "cannot open: ") + inputUrl);
                    return;
                }
                if (!playing) {
                    playing = true;
                    state("Playing");
                    event(1001, "playing");
                }
                // A recorded file has been read whole; a live stream is checked again every 2 s.
                if (!live) return;
                Thread.sleep(2000);
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (Exception e) {
            playing = false;
            state("No video");
            event(2000, "cannot open: " + inputUrl);
        }
    }

    /** Shown in order on the main thread, and only while the thread that tells it still plays. */
    private void state(String text) {
        Thread self = Thread.currentThread();
        NodePlayerView v = view;
        if (v != null) main.post(() -> {
            if (worker == self) v.showState(text);
        });
    }

    private void event(int code, String msg) {
        NodePlayerDelegate d = delegate;
        if (d != null) d.onEventCallback(this, code, msg);
    }
}
