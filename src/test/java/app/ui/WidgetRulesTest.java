/*
 * Checks two widgets without a running game: the names Piece gives each rank, and how much of its
 * texture SpriteActor shows as it slides wider.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class WidgetRulesTest {

	@Test
	public void rankNamesAndEveryOtherRankIsTheThief() {
		Piece piece = new Piece(mock(Texture.class), new Group(), 0, (byte) 0, (byte) 0, (byte) 0, 0, 0, 10, 10, 1,
				true, Touchable.enabled);
		assertEquals("king", piece.rankName((byte) 0));
		assertEquals("minister", piece.rankName((byte) 1));
		assertEquals("sipahi", piece.rankName((byte) 2));
		assertEquals("chor", piece.rankName((byte) 3));
		// Any rank other than 0 to 2 is named chor, including a negative one.
		assertEquals("chor", piece.rankName((byte) -1));
	}

	@Test
	public void spriteRevealFollowsTheSlideUpToTheWholeTexture() {
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(300);
		when(texture.getHeight()).thenReturn(40);
		SpriteActor bar = new SpriteActor(new Group(), texture, 100, 20, 200, 50);
		Batch batch = mock(Batch.class);

		bar.slideBy(50, 20);
		bar.act(0);
		bar.draw(batch, 1);
		// The draw gets position 100, 20, origin 100, 25 (the centre of the full 200 by 50 size)
		// and size 50 by 50; the source region is the left 75 texels of the 300 wide texture, the
		// same quarter as 50 of the full width 200.
		verify(batch).draw(eq(texture), eq(100f), eq(20f), eq(100f), eq(25f), eq(50f), eq(50f), anyFloat(),
				anyFloat(), anyFloat(), eq(0), eq(0), eq(75), eq(40), eq(false), eq(false));

		// Sliding past the full width stops at 200 and shows the whole texture.
		bar.slideBy(500, 20);
		bar.act(0);
		bar.draw(batch, 1);
		verify(batch).draw(eq(texture), eq(100f), eq(20f), eq(100f), eq(25f), eq(200f), eq(50f), anyFloat(),
				anyFloat(), anyFloat(), eq(0), eq(0), eq(300), eq(40), eq(false), eq(false));
	}
}
