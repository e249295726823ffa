/*
 * Checks that the host's destroy call stops the game loop once the title is open.
 */
package unnamed;

import org.junit.Test;
import org.microemu.MIDletAccess;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ExitTest {
    @Test
    public void destroyEndsGameThread() throws Exception {
        MIDletAccess host = Phone.start();
        Phone.await("title opened", 2000, () -> AppMidlet.engine.state == 1);
        // Captured before destroying, since the loop's finally block sets this field to null when
        // the thread exits.
        Thread thread = AppMidlet.engine.thread;
        host.destroyApp(true);
        thread.join(2000);
        assertFalse(thread.isAlive());
        assertNull(AppMidlet.engine.thread);
    }
}
