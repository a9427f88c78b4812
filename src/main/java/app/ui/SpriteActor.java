/*
 * An actor that draws a texture fixed at its start point and reveals it from the left in step with
 * how far its x position has moved from that start. Each act call copies rotation and scale from
 * the actor and recomputes the visible strip, which draw then uses.
 */
package app.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SpriteActor extends Actor {

	Texture texture;
	public float startX, startY;
	public float positionX, positionY;
	public float width, height;
	public float scaleX, scaleY;
	public float rotation;
	public float visibleWidth, fixedHeight;

	int regionX, regionY, regionWidth, regionHeight;
	float progress;

	public SpriteActor(Group group, Texture texture,
					   float positionX, float positionY, float width, float height) {
		this.texture = texture;
		this.startX = positionX;
		this.startY = positionY;
		this.positionX = positionX;
		this.positionY = positionY;
		this.width = width;
		this.height = height;

		texture.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		group.addActor(this);
		setScale(1.0f);
		setRotation(0.0f);
		setSize(width, height);
		setOrigin(getWidth()/2f, getHeight()/2f);
		regionWidth = 0;
		regionHeight = texture.getHeight();

		visibleWidth = 0;
		fixedHeight = height;
		updateRegion();
		setPosition(positionX, positionY);
		setSize(width,  height);
	}

	// Reveals the texture horizontally in proportion to how far the actor has slid from its start.
	private void updateRegion(){
		// Example: width 200 and positionX 50 past start give progress 0.25, a region a quarter of
		// the texture wide, and a drawn width of 50. At or beyond the full width, progress is
		// clamped to 1.
		progress = (positionX - startX) / width;
		if(progress >= 1f){
			regionWidth = texture.getWidth();
			progress = 1f;
		}else{
			regionWidth = (int)(texture.getWidth() * progress);
		}
		visibleWidth = width * progress;
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		rotation = getRotation();
		scaleX = getScaleX();
		scaleY = getScaleY();
		updateRegion();
	}

	public void slideBy(float deltaX, float deltaY){
		// Only x is relative to the start; the second argument is used as the absolute y.
		positionX = startX + deltaX;
		setPosition(positionX, deltaY);
	}
	@Override
	public void draw(Batch batcher, float parentAlpha) {
		// Drawn at startX, startY rather than at the actor position, so sliding widens the strip
		// instead of moving it. regionX and regionY stay zero, so the strip starts at the
		// texture's corner.
		batcher.draw(texture, startX, startY,  width/2f,  height/2f, 
				visibleWidth, fixedHeight, scaleX, scaleY, rotation,
				regionX, regionY, regionWidth, regionHeight, false, false);
	}
}
