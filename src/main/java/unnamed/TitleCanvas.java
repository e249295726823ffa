/*
 * Runs a full-screen intro before the game: a logo splash, a sound yes/no prompt, then a scripted
 * animation of logo pieces, after which it hands the display to the screen it was given. The
 * constructor loads images and a MIDI player, shows the canvas and starts a thread on run. That
 * thread moves through three phases driven by the static flags showingLogo, inMenu and animating.
 * Key and pointer handlers end the prompt by setting soundEnabled and clearing inMenu, and paint
 * reads the same flags and the current frameTable row to choose what to draw. When run ends, its
 * finally block switches to returnScreen, if set, and releases the images and player.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public final class TitleCanvas extends Canvas implements Runnable {
    private volatile Thread thread;
    /**
     * These phase flags and frameIndex are static and set only by the static initializer, the
     * input handlers and run, so their values carry over to any later instance instead of being
     * reset by the constructor.
     */
    private static boolean animating;
    private static boolean showingLogo;
    private static boolean inMenu;
    private static int frameMillis;
    private static int frameIndex;
    public static boolean soundEnabled = false;
    public static TitleCanvas instance;

    /**
     * Y offsets for rows whose image index is 5; in paint they also act as codes that pick which
     * variant of that image is drawn.
     */
    private int[] frameOffsets;

    // Each row: (image index, y offset) for three columns, then the frame delay in ms.
    private int[][] frameTable;
    private MIDlet midlet;
    private Displayable returnScreen;
    private Image logoImage;
    private Image starImage;
    private Image soundPromptImage;
    private int yesKeyCode = -6;
    private int noKeyCode = -7;
    /**
     * Zero means no frame has ended yet, so the first frame skips the pacing check in run.
     */
    private long lastFrameTime = 0;
    private Image logo51Image = null;
    private Image logo52Image = null;
    private Player musicPlayer;
    private Image backgroundImage = null;
    private Image[] logoImages;
    /**
     * X centres of the three columns, measured from the top-left corner of the centred background.
     */
    private int[] columnX = new int[]{35, 88, 140};
    private int[] tableValues = new int[]{16, 14, 5, 1, -3, -2, 2};
    public int screenWidth;
    public int screenHeight;
    public Image bufferImage;
    static {
        animating = true;
        showingLogo = true;
        inMenu = true;
        frameMillis = 40;
        frameIndex = 0;
    }

    /**
     * Drops every image reference and closes the music player; paint cannot draw the animation
     * afterwards, so run calls this only after the display has switched away.
     */
    private void releaseResources() {
        logoImage = null;
        starImage = null;
        soundPromptImage = null;
        backgroundImage = null;
        logoImages = null;
        bufferImage = null;
        logo51Image = null;
        logo52Image = null;
        if (musicPlayer != null) {
            musicPlayer.close();
        }
        musicPlayer = null;
    }

    public final void keyReleased(int keyCode) {

    }

    /**
     * Input is read only during the prompt phase; any other key, or any key outside the prompt, is
     * ignored. Both answers leave the prompt, and they differ only in soundEnabled.
     */
    public final void keyPressed(int keyCode) {

        if (inMenu) {
            if (keyCode == yesKeyCode) {
                soundEnabled = true;
                animating = true;
                inMenu = false;
            } else if (keyCode == noKeyCode) {
                soundEnabled = false;
                animating = true;
                inMenu = false;
            }
        }

    }

    /**
     * Only clears the reference; the running thread itself is not interrupted.
     */
    private synchronized void stopThread() {
        if (thread != null) {
            thread = null;
        }
    }

    private static boolean isInsideButton(int x, int y, int left, int top, int buttonWidth, int buttonHeight) {
        // The area's edges are exclusive: a point on its border is outside.
        if (x > left && x < left + buttonWidth && y > top && y < top + buttonHeight) {
            return true;
        }
        return false;
    }



    public final void pointerPressed(int x, int y) {
        if (inMenu) {
            // The yes area is the bottom-left 35x35 square: with exclusive edges, x from 1 to 34
            // and y from 286 to 319 count.
            if (isInsideButton(x, y, 0, 285, 35, 35)) {
                soundEnabled = true;
                animating = true;
                inMenu = false;
            } else if (isInsideButton(x, y, screenWidth - 35, 285, 35, 35)) {
                soundEnabled = false;
                animating = true;
                inMenu = false;
            }
        }
    }

    public TitleCanvas(MIDlet midlet, Displayable returnScreen) {
        // The table is built here because its rows copy the current frameMillis, tableValues and
        // frameOffsets; changing those arrays or frameMillis later does not change the table.
        frameOffsets = new int[]{18, 15, -2, 0};
        // In each row, -1 leaves a column empty, 3 and 4 move their image to column 0 and column
        // 2, and 5 selects a variant by its y value. Otherwise the image is centred at the
        // column's x and y offset plus 100. For example, the first row draws logo2, logo0 and
        // logo1 centred at x 35, 88 and 140 and y 102, then waits 500 ms. The 34 rows take about
        // 500 + 32 × 40 + 1000 = 2780 ms in all.
        frameTable = new int[][]{
                {2, tableValues[6], 0, tableValues[6], 1, tableValues[6], 500},
                {2, tableValues[2], 0, tableValues[2], 1, tableValues[2], frameMillis},
                {2, tableValues[1], 0, tableValues[1], 1, tableValues[1], frameMillis},
                {2, tableValues[0], 0, tableValues[0], 1, tableValues[0], frameMillis, 2},
                {-1, frameOffsets[0], -1, frameOffsets[0], -1, frameOffsets[0], frameMillis},
                {-1, frameOffsets[0], 5, frameOffsets[0], -1, frameOffsets[0], frameMillis},
                {-1, frameOffsets[0], 5, frameOffsets[1], -1, frameOffsets[0], frameMillis},
                {-1, frameOffsets[0], 5, frameOffsets[2], -1, frameOffsets[0], frameMillis},
                {-1, frameOffsets[0], 5, frameOffsets[3], -1, frameOffsets[0], frameMillis},
                {-1, frameOffsets[0], 5, frameOffsets[0], -1, frameOffsets[0], frameMillis},
                {-1, frameOffsets[0], 5, frameOffsets[1], 5, frameOffsets[0], frameMillis, 1},

                {-1, frameOffsets[0], 5, frameOffsets[2], 5, frameOffsets[1], frameMillis},
                {5, frameOffsets[0], 5, frameOffsets[3], 5, frameOffsets[2], frameMillis},
                {5, frameOffsets[1], 5, frameOffsets[0], 5, frameOffsets[3], frameMillis},
                {5, frameOffsets[2], 5, frameOffsets[1], 5, frameOffsets[0], frameMillis},
                {5, frameOffsets[3], 5, frameOffsets[2], 5, frameOffsets[1], frameMillis},
                {5, frameOffsets[0], 5, frameOffsets[3], 5, frameOffsets[2], frameMillis},
                {5, frameOffsets[1], 5, frameOffsets[0], 5, frameOffsets[3], frameMillis},
                {5, frameOffsets[2], 2, tableValues[0], 5, frameOffsets[0], frameMillis},
                {5, frameOffsets[3], 2, tableValues[1], 5, frameOffsets[1], frameMillis},
                {5, frameOffsets[0], 2, tableValues[2], 5, frameOffsets[2], frameMillis},
                {5, frameOffsets[1], 2, tableValues[3], 5, frameOffsets[3], frameMillis},
                {5, frameOffsets[2], 2, tableValues[4], 5, frameOffsets[0], frameMillis},
                {5, frameOffsets[3], 2, tableValues[5], 5, frameOffsets[1], frameMillis},
                {3, tableValues[0], 2, tableValues[6], 5, frameOffsets[2], frameMillis},
                {3, tableValues[1], 2, tableValues[6], 5, frameOffsets[3], frameMillis},
                {3, tableValues[2], 2, tableValues[6], 5, frameOffsets[0], frameMillis},
                {3, tableValues[3], 2, tableValues[6], 5, frameOffsets[1], frameMillis},
                {3, tableValues[4], 2, tableValues[6], 5, frameOffsets[2], frameMillis},
                {3, tableValues[5], 2, tableValues[6], 5, frameOffsets[3], frameMillis},
                {4, tableValues[0], 2, tableValues[6], 3, tableValues[6], frameMillis},
                {4, tableValues[1], 2, tableValues[6], 3, tableValues[6], frameMillis},
                {4, tableValues[2], 2, tableValues[6], 3, tableValues[6], frameMillis},
                {4, tableValues[6], 2, tableValues[6], 3, tableValues[6], 1000}
        };

        this.setFullScreenMode(true);
        this.midlet = midlet;
        this.returnScreen = returnScreen;
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
        try {
            // All images load in one try block, so a failure stops loading at that image and the
            // ones after it stay null.
            logoImage = Image.createImage("/gameLogo.png");
            starImage = Image.createImage("/gameStar.png");
            soundPromptImage = Image.createImage("/soundAsk.png");
            backgroundImage = Image.createImage("/bg.png");
            logoImages = new Image[6];

            for (int i = 0; i < 6; i++) {
                logoImages[i] = Image.createImage("/logo" + i + ".png");
            }

            logo51Image = Image.createImage("/logo51.png");
            logo52Image = Image.createImage("/logo52.png");
        } catch (Exception e) {
            System.out.println("there is a error when init");
        }

        try {
            InputStream audioStream = this.midlet.getClass().getResourceAsStream("/sound1.mid");
            // The player is realized and prefetched here so that starting it on the first
            // animation frame does not have to load the MIDI data then. Any failure is ignored and
            // may leave musicPlayer null.
            musicPlayer = Manager.createPlayer(audioStream, "audio/midi");
            musicPlayer.realize();

            VolumeControl volumeControl = (VolumeControl) musicPlayer.getControl("VolumeControl");
            if (volumeControl != null) {
                // VolumeControl levels run from 0 to 100.
                volumeControl.setLevel(60);
            }

            musicPlayer.prefetch();
        } catch (Exception e) {
        }

        // The canvas is made current before the thread starts, so the first repaint in run targets
        // a shown screen.
        Display.getDisplay(this.midlet).setCurrent(this);
        this.thread = new Thread(this);
        this.thread.start();
    }

    public final void run() {
        try {
            // The splash is painted once and held for two seconds; the flag is static, so a later
            // instance skips this phase.
            if (showingLogo) {
                repaint();
                serviceRepaints();
                Thread.sleep(2000);
                showingLogo = false;
            }

            // The prompt is repainted every 200 ms until a key or touch clears inMenu.
            while (inMenu) {
                repaint();
                serviceRepaints();
                Thread.sleep(200);
            }

            while (animating) {
                if (frameIndex == 0) {
                    // Music is handled only once, on the first row: it starts if sound was chosen,
                    // or the player is closed and dropped otherwise. The inner catch keeps any
                    // failure here from ending the animation.
                    try {
                        if (soundEnabled) {
                            if (musicPlayer != null) {
                                musicPlayer.start();
                            }
                        } else {
                            musicPlayer.close();
                            musicPlayer = null;
                        }

                    } catch (Exception e) {
                    }
                }

                repaint();
                serviceRepaints();
                // Column 6 of the row gives how long that frame stays on screen.
                Thread.sleep(frameTable[frameIndex][6]);
                long elapsedTime;
                // The time since the previous frame ended includes the paint and this sleep. If it
                // is still under frameMillis, the gap is topped up so that frames end at least 40
                // ms apart.
                if (lastFrameTime != 0) {
                    elapsedTime = System.currentTimeMillis() - lastFrameTime;
                    if (elapsedTime < frameMillis) {
                        Thread.sleep(frameMillis - elapsedTime);
                    }
                }

                lastFrameTime = System.currentTimeMillis();
                // On the last row, frameIndex stays put and the loop ends, so paint keeps showing
                // that row until the display switches.
                if (frameIndex + 1 >= frameTable.length) {
                    animating = false;
                } else {
                    ++frameIndex;
                }
            }

        } catch (Exception e) {
        } finally {
            stopThread();
            // GameScreen.dirty is set whether the animation finished or an exception ended it.
            GameScreen.dirty = true;
            if (returnScreen != null) {
                Display.getDisplay(midlet).setCurrent(returnScreen);
                // Images are dropped and the player closed only after the display has switched
                // away, so paint no longer needs them.
                releaseResources();
            }
        }
    }

    public final void paint(Graphics graphics) {
        graphics.setClip(0, 0, screenWidth, screenHeight);

        if (!showingLogo) {

            if (!inMenu) {
                if (animating) {
                    int offsetX;
                    graphics.setClip(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
                    // Centres the background on the screen; all column positions below are
                    // relative to its top-left corner.
                    graphics.translate((screenWidth - backgroundImage.getWidth()) / 2, (screenHeight - backgroundImage.getHeight()) / 2);
                    graphics.drawImage(backgroundImage, 0, 0, 0);

                    for (int i = 0, j; i < 3; i++) {
                        // Column i reads its image index at 2i and its y offset at 2i + 1.
                        j = i << 1;
                        if (frameTable[frameIndex][j] != -1) {
                            offsetX = columnX[i];
                            // Images 3 and 4 swap sides: in the last row, image 4 is listed in
                            // column 0 but drawn at x 140, and image 3 is listed in column 2 but
                            // drawn at x 35.
                            if (frameTable[frameIndex][j] == 3) {
                                offsetX = columnX[0];
                            } else if (frameTable[frameIndex][j] == 4) {
                                offsetX = columnX[2];
                            }

                            // For image 5, a y of 18 draws logo51 with its top at 73, 15 draws
                            // logo5 centred at y 100, and -2 draws logo52 with its top at 72. A y
                            // of 0 draws nothing, which leaves that column blank for the frame.
                            if (frameTable[frameIndex][j] == 5) {
                                // Columns 1 and 2 nudge the logo51 and logo52 variants one pixel
                                // left; column 0 is unshifted.
                                int xShift[] = new int[3];
                                xShift[0] = 0;
                                xShift[1] = -1;
                                xShift[2] = -1;
                                int k = j + 1;
                                if (frameTable[frameIndex][k] == frameOffsets[0]) {
                                    graphics.drawImage(logo51Image, offsetX + xShift[i], 73, Graphics.TOP|Graphics.HCENTER);
                                } else if (frameTable[frameIndex][k] == frameOffsets[1]) {
                                    graphics.drawImage(logoImages[frameTable[frameIndex][j]], offsetX, 100, Graphics.HCENTER|Graphics.VCENTER);
                                } else if (frameTable[frameIndex][k] == frameOffsets[2]) {
                                    graphics.drawImage(logo52Image, offsetX + xShift[i], 72, Graphics.TOP|Graphics.HCENTER);
                                }
                            } else {
                                graphics.drawImage(logoImages[frameTable[frameIndex][j]], offsetX, frameTable[frameIndex][j + 1] + 100, Graphics.HCENTER|Graphics.VCENTER);
                            }
                        }

                    }

                    // Java integer division truncates toward zero, so -(d)/2 equals -(d/2) and
                    // this exactly undoes the earlier translate.
                    graphics.translate(-(screenWidth - backgroundImage.getWidth()) / 2, -(screenHeight - backgroundImage.getHeight()) / 2);
                } else {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
                }
            } else {
                graphics.setColor(0);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                // Subtraction binds tighter than the shift, so x is (width - logoWidth) / 2. For
                // example, a 240-wide screen and a 200-wide logo give x 20 and y 40.
                graphics.drawImage(logoImage, screenWidth - logoImage.getWidth() >> 1, screenWidth / 6, 0);
                graphics.drawImage(starImage, screenWidth - starImage.getWidth() >> 1, screenWidth / 4 + logoImage.getHeight(), 0);
                // The prompt image is anchored to the bottom-left corner, over the area where the
                // yes and no touch squares lie.
                graphics.drawImage(soundPromptImage, 0, screenHeight, Graphics.BOTTOM|Graphics.LEFT);


            }
        } else {
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.drawImage(logoImage, screenWidth - logoImage.getWidth() >> 1, screenWidth / 6, 0);
            graphics.drawImage(starImage, screenWidth - starImage.getWidth() >> 1, screenWidth / 4 + logoImage.getHeight(), 0);
        }
    }

}
