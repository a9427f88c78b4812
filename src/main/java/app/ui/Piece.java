/*
 * An image actor for one game piece that adds itself to the given group when built and carries its
 * column, row, rank and index.
 */
package app.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Piece extends Image {
	public int weight;
	public byte column, row, rank;
	public int index;

	public Piece(Texture texture, Group group, int pos,
				  byte x, byte y, byte rank,
				  float posX, float posY, float width, float height,
				  float scale, boolean visible, Touchable touchable) {
		super(texture);
		group.addActor(this);
		this.column = x;
		this.row = y;
		this.rank = rank;
		this.index = pos;
		setPosition(posX, posY);
		setScale(scale);
		setSize(width, height);
		// The origin comes after setSize, so scaling pivots on the centre of the final size.
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		setTouchable(touchable);
		setVisible(visible);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public String rankName(byte rank){
		// Ranks 0 to 2 map to their own names, and any other value gives "chor".
		return rank == 0? "king" : rank == 1 ? "minister" : rank == 2 ? "sipahi" : "chor";
	}

	@Override
	public String toString(){
		// For rank 1, column 2, row 3 this gives "1  minister 23", because the bytes print as
		// numbers.
		return rank+"  "+rankName(rank)+" "+column+row;
	}


}
