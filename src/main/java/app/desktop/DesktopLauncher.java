package app.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import app.screen.MainGame;

/** Starts the game in a desktop window, the stand-in for the phone. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Card game");
		// A portrait window: the 720 x 1280 world at 0.625 scale.
		config.setWindowedMode(450, 800);
		// The anonymous subclass routes getTextInput through DesktopInput, which answers name
		// prompts with a Swing dialog.
		new Lwjgl3Application(new MainGame(new DesktopCallback()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DesktopInput(window);
			}
		};
	}
}
