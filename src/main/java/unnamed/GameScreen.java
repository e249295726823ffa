package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The engine's screen and game loop. In state 0 the loop opens the title; the game's own screens
 * are not part of this code.
 */
public class GameScreen extends Canvas implements Runnable {
    /**
     * One loop pass sleeps 40 ms, so the loop runs at most about 25 passes a second.
     */
    private static final int FRAME_MILLIS = 40;
    /**
     * Set by whoever hands the display back (the title) or resumes the loop; the loop repaints
     * the whole screen once and clears it.
     */
    public static volatile boolean dirty = false;

    /**
     * Guards the pause and shutdown hand-off with wait and notifyAll. Tests also hold it to stop
     * the loop clearing dirty before they read it.
     */
    public final Object frameLock = new Object();
    public volatile Thread thread;
    public volatile boolean running = true;
    public volatile int state;
    private volatile boolean paused = false;

    public GameScreen() {
        setFullScreenMode(true);
    }

    public void run() {
        try {
            while (running) {
                synchronized (frameLock) {
                    // Both flags are re-checked after each wake, so a spurious wakeup waits again,
                    // and shutdown also frees a paused loop.
                    while (paused && running) {
                        frameLock.wait();
                    }
                }
                if (state == 0) {
                    new TitleCanvas(AppMidlet.instance, this);
                    // Set only after the title is built, so state 1 means the title has been
                    // opened, and it is opened only once.
                    state = 1;
                }
                if (dirty) {
                    // Cleared before painting, so a request made during the paint is kept for the
                    // next pass.
                    dirty = false;
                    repaint();
                    serviceRepaints();
                }
                Thread.sleep(FRAME_MILLIS);
            }
        } catch (InterruptedException e) {
        } finally {
            // Cleared on every exit path, interruption included.
            thread = null;
        }
    }

    public void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
    }

    public void onPause() {
        // Not under the lock, so the loop may finish its current pass before it waits.
        paused = true;
    }

    public void onResume() {
        synchronized (frameLock) {
            paused = false;
            dirty = true;
            frameLock.notifyAll();
        }
    }

    /**
     * A loop that is sleeping rather than waiting stops within one frame.
     */
    public void shutdown(boolean unconditional) {
        synchronized (frameLock) {
            running = false;
            frameLock.notifyAll();
        }
    }
}
