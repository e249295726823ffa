/*
 * Checks that start leaves the engine's loop thread running and that the loop then opens the
 * title, moving state from 0 to 1.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {
    @Test
    public void hostStartOpensTitleFromGameThread() throws Exception {
        Phone.start();
        assertEquals("com.ixtatec.motogp2009.MotoGP2009", AppMidlet.instance.getClass().getName());
        assertTrue(AppMidlet.engine.thread.isAlive());
        Phone.await("the game thread opens the title once", 2000, () -> AppMidlet.engine.state == 1);
        assertTrue(Phone.current() instanceof TitleCanvas);
    }
}
