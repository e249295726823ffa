/*
 * Checks that the title's prompt ignores a key press and touches outside its answer area, then
 * closes the player on a touch at the lower right.
 */
package unnamed;

import javax.microedition.media.Player;

import org.junit.Test;

import static org.junit.Assert.assertSame;

public class PromptTest {
    @Test
    public void otherKeyOrTouchLeavesPromptUp() throws Exception {
        Phone.start();
        Thread.sleep(Phone.PROMPT_MILLIS);
        TitleCanvas title = (TitleCanvas) Phone.current();
        Phone.display().keyPressed(-5);
        Phone.display().pointerPressed(120, 300);
        Phone.display().pointerPressed(10, 200);
        // An answer would end the title within about 3 s.
        Thread.sleep(4000);
        assertSame(title, Phone.current());
        Player player = Phone.player();
        // Lower right of the 240 by 320 screen, unlike the two earlier touches.
        Phone.display().pointerPressed(220, 300);
        Phone.await("right area answers no", 3000, () -> player.getState() == Player.CLOSED);
    }
}
