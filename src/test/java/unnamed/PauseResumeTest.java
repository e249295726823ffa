/*
 * Checks that a host pause parks the game loop on frameLock and that a later start wakes the same
 * thread, which then repaints and clears dirty.
 */
package unnamed;

import org.junit.Test;
import org.microemu.MIDletAccess;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PauseResumeTest {
    @Test
    public void pauseHoldsLoopAndStartResumesSameThread() throws Exception {
        MIDletAccess host = Phone.start();
        Phone.await("title opened", 2000, () -> AppMidlet.engine.state == 1);
        Thread thread = AppMidlet.engine.thread;
        host.pauseApp();
        // WAITING, not TIMED_WAITING, shows the loop is blocked in frameLock.wait() inside its
        // paused check rather than sleeping between frames.
        Phone.await("loop held", 2000, () -> thread.getState() == Thread.State.WAITING);
        // Holding frameLock keeps the woken loop from clearing dirty before it is read.
        synchronized (AppMidlet.engine.frameLock) {
            host.startApp();
            assertTrue("resume asks for a redraw", GameScreen.dirty);
        }
        assertSame(thread, AppMidlet.engine.thread);
        Phone.await("loop resumed and redrew", 2000, () -> !GameScreen.dirty);
    }
}
