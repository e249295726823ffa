/*
 * Entry MIDlet that builds the game screen through AppMidlet and keeps a static reference to
 * itself.
 */
package com.ixtatec.motogp2009;

import javax.microedition.midlet.MIDlet;

import unnamed.AppMidlet;
import unnamed.GameScreen;

public class MotoGP2009 extends AppMidlet {
    public static MIDlet activeMidlet;

    public MotoGP2009() {
        super(new GameScreen());
        activeMidlet = this;
    }
}
