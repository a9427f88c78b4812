package app.screen;

/**
 * What the platform around the game provides: its ad and store services. MainGame gets one in its
 * constructor and the screens reach it through MainGame.instance.listener.
 */
public interface GameCallback {
	/**
	 * MainGame calls this once, in create(), with false and true, right after the settings are
	 * loaded.
	 */
	void onGameCreated(boolean first, boolean second);

	void update(boolean first, boolean second);

	void showBanner(boolean first, boolean second);

	void showInterstitial();

	String getRateUrl();
}
