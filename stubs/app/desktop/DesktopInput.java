package app.desktop;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * Stand-in for the phone's text-entry dialog: a Swing input box, whose answer goes back to the
 * listener on the game thread. The backend's own getTextInput only reports canceled.
 */
public class DesktopInput extends DefaultLwjgl3Input {
	public DesktopInput(Lwjgl3Window window) {
		super(window);
	}

	/**
	 * Unlike libGDX's Android input, this stub never shows the hint.
	 */
	@Override
	public void getTextInput(final TextInputListener listener, final String title, final String text, String hint) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				final String answer = (String) JOptionPane.showInputDialog(null, title, title,
						JOptionPane.PLAIN_MESSAGE, null, null, text);
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (answer == null)
							listener.canceled();
						else
							listener.input(answer);
					}
				});
			}
		});
	}
}
