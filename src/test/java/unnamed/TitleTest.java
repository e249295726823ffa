package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class TitleTest {
    @Test
    public void splashPromptAnimationThenGameScreenRedraws() throws Exception {
        Phone.start();
        Phone.await("title shown", 2000, () -> Phone.current() instanceof TitleCanvas);
        TitleCanvas title = (TitleCanvas) Phone.current();
        // An off-screen 240x320 target, so paint can be called directly.
        Graphics screen = Image.createImage(240, 320).getGraphics();
        title.paint(screen);
        Thread.sleep(Phone.PROMPT_MILLIS);
        // Painted once for the splash and once for the prompt.
        title.paint(screen);
        // Timing for the animation starts from this answer.
        Phone.display().keyPressed(-6);
        long answered = System.currentTimeMillis();
        // Holding frameLock keeps the game loop from clearing dirty before it is read.
        synchronized (AppMidlet.engine.frameLock) {
            // The host paints the title as the animation runs; a missing image would throw here.
            while (Phone.current() == title) {
                title.paint(screen);
                Thread.sleep(100);
                assertTrue("title ends", System.currentTimeMillis() - answered < 10000);
            }
            // 34 frames: 500 ms, 32 of at least 40 ms, then 1000 ms.
            assertTrue("whole animation ran", System.currentTimeMillis() - answered >= 2700);
            // After the title, the engine's own screen is current again.
            assertTrue(Phone.current() == AppMidlet.engine);
            assertTrue("title asks GameScreen to redraw", GameScreen.dirty);
        }
        // The next loop pass repaints the screen and clears dirty.
        Phone.await("GameScreen redrew", 1000, () -> !GameScreen.dirty);
    }
}
