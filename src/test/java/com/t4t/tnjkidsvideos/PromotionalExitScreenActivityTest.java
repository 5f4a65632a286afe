/*
 * Robolectric tests of the exit promotion screen, opened with an "app" extra. For each of the four
 * promoted apps, the screen must use that app's art as its background, and Try must open the app's
 * market details page and close the screen. Close must close it without starting anything.
 */
package com.t4t.tnjkidsvideos;

import static com.t4t.tnjkidsvideos.HomeActivityTest.withText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionalExitScreenActivityTest {

	/**
	 * The extra selects which app the screen promotes.
	 */
	private PromotionalExitScreenActivity open(String app) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionalExitScreenActivity.class)
				.putExtra("app", app);
		return Robolectric.buildActivity(PromotionalExitScreenActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheAppsArtAndTryOpensItsMarketAddressAndCloses() {
		// Parallel arrays, read at the same index, that pair each app with its art and package, in
		// the order HomeActivityTest uses.
		String[] apps = { Helper.SUPER_HERO, Helper.GUESS_THE_BALL, Helper.HOLLYWOOD_MOVIES, Helper.CARTOON_VIDEOS };
		int[] art = { R.drawable.promo_superhero, R.drawable.promo_guesstheball,
				R.drawable.promo_hollywood_movies, R.drawable.promo_cartoons };
		String[] packages = { "t4t.project.cartoons.sh", "com.t4t.guesstheball.lite", "com.t4t.hollywood.movies",
				"t4t.project.cartoons" };
		for (int i = 0; i < apps.length; i++) {
			PromotionalExitScreenActivity screen = open(apps[i]);
			// getCreatedFromResId gives the resource id the background drawable was loaded from.
			assertEquals(art[i], shadowOf(screen.findViewById(R.id.exitMainLayout).getBackground()).getCreatedFromResId());
			withText(screen, "Try").performClick();
			Intent market = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=" + packages[i], market.getDataString());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void closeClosesTheScreen() {
		PromotionalExitScreenActivity screen = open(Helper.GUESS_THE_BALL);
		withText(screen, "Close").performClick();
		assertTrue(screen.isFinishing());
		// Null means Close started no activity, such as a market page.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
