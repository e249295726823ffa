/*
 * Boots the MIDlet headless in MicroEmulator on a 240 by 320 device, then lets tests read the
 * current screen, send keys and touches, reach the media player by reflection and poll conditions.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Starts the MIDlet in MicroEmulator as the host does, and acts as the user and the host. */
final class Phone {
    /**
     * Tests sleep this long after start before answering the title's prompt.
     */
    static final int PROMPT_MILLIS = 2500;

    static MIDletAccess start() throws Exception {
        Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "240", "320",
                "com.ixtatec.motogp2009.MotoGP2009"});
        return MIDletBridge.getMIDletAccess(AppMidlet.instance);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(AppMidlet.instance).getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** The one player the MIDlet has made; the host keeps the list. */
    static Player player() throws Exception {
        Field players = MIDletBridge.class.getDeclaredField("players");
        players.setAccessible(true);
        // The field is static, hence get(null); the assert fails unless exactly one player exists.
        List<?> list = (List<?>) players.get(null);
        assertTrue("one player made", list.size() == 1);
        return (Player) list.get(0);
    }

    static void await(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Polls every 20 ms and fails with the given message once the deadline passes; a condition
        // that is already true returns without sleeping.
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
