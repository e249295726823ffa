/*
 * Base MIDlet that ties the platform lifecycle to one GameScreen. The constructor stores itself
 * and the screen in static fields and shows the screen, and the lifecycle callbacks forward to
 * that screen.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class AppMidlet extends MIDlet
{

    public static AppMidlet instance;
    public static GameScreen engine;

    protected void destroyApp(boolean unconditional)
    {
        engine.shutdown(true);
    }

    protected void pauseApp()
    {
        engine.onPause();
    }

    public AppMidlet(GameScreen gamescreen)
    {
        instance = this;
        engine = gamescreen;
        Display.getDisplay(this).setCurrent(gamescreen);
    }

    protected void startApp()
    {
        // The engine thread is created only on a start where no thread exists and running is set;
        // any other start resumes instead. Holding frameLock keeps this check and the thread
        // creation together.
        synchronized (engine.frameLock)
        {
            if (engine.thread == null && engine.running)
            {
                engine.state = 0;
                engine.thread = new Thread(engine);
                engine.thread.start();
            } else
            {
                engine.onResume();
            }
        }
    }
}
