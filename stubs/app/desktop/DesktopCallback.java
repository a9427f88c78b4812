package app.desktop;

import com.badlogic.gdx.Gdx;

import app.screen.GameCallback;

/**
 * Stand-in for the phone's ad and store services: no ads are shown, the banner and interstitial
 * requests are only logged, and the Rate buttons get a placeholder address of the store page.
 */
public class DesktopCallback implements GameCallback {
	@Override
	public void onGameCreated(boolean first, boolean second) {
	}

	@Override
	public void update(boolean first, boolean second) {
	}

	@Override
	public void showBanner(boolean first, boolean second) {
		Gdx.app.log("ads", "banner (stand-in, nothing shown)");
	}

	@Override
	public void showInterstitial() {
		Gdx.app.log("ads", "interstitial (stand-in, nothing shown)");
	}

	@Override
	public String getRateUrl() {
		return "https://example.com/rate";
	}
}
