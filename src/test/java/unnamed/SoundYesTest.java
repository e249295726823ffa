/*
 * Checks that a touch at the lower left of the screen answers the prompt by starting the music
 * player and enabling sound.
 */
package unnamed;

import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SoundYesTest {
    @Test
    public void touchInLeftAreaStartsMusic() throws Exception {
        Phone.start();
        Thread.sleep(Phone.PROMPT_MILLIS);
        Player player = Phone.player();
        Phone.display().pointerPressed(10, 300);
        Phone.await("music started", 3000, () -> player.getState() == Player.STARTED);
        assertTrue(TitleCanvas.soundEnabled);
    }
}
