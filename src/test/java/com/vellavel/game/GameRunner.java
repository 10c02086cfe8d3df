package com.vellavel.game;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric and plays the script given as -Dscript="..." (see Game);
 * left out of the default test run. Example:
 * mvn -q test -Dtest=GameRunner -Dscript="tap 400 240; tap 400 240; tap 400 240; wait 13; show"
 */
@RunWith(RobolectricTestRunner.class)
public class GameRunner {
    @Rule
    public final Game g = new Game();

    @Test
    public void run() {
        System.out.print(g.play(System.getProperty("script", "show")));
    }
}
