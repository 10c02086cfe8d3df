package com.vellavel.game;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: plays the script given as -Dscript (see README); not in the default test run. */
@RunWith(RobolectricTestRunner.class)
public class GameRunner {
	@Rule
	public final Game g = new Game();

	@Test
	public void run() {
		System.out.print(g.play(System.getProperty("script", "show")));
	}
}
