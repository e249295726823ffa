/*
 * Checks that answering the prompt with key code -7 closes the music player and leaves sound
 * disabled.
 */
package unnamed;

import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class SoundNoTest {
    @Test
    public void rightSoftKeyClosesPlayer() throws Exception {
        Phone.start();
        // Gives the title time to show its prompt before answering.
        Thread.sleep(Phone.PROMPT_MILLIS);
        Player player = Phone.player();
        Phone.display().keyPressed(-7);
        Phone.await("player closed", 3000, () -> player.getState() == Player.CLOSED);
        assertFalse(TitleCanvas.soundEnabled);
    }
}
