/*
 * Static helpers that build scene2d widgets, add them to a given group and return them. Image
 * helpers fetch an already-loaded texture from an AssetManager, switch it to linear filtering,
 * then set position, size, a centred origin, scale, visibility and touchability. The image
 * variants differ only in per-axis or uniform scale, an optional name and an optional tint. Label
 * helpers build a fresh style from a font and colour for each label.
 */
package app.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class WidgetFactory {

	public static Texture loadTexture(String filePath, AssetManager assets){
		// The path must already have been loaded by the manager, because get does not load it. The
		// filter is set on the shared texture, so it applies to every image that uses that
		// texture.
		Texture tex = assets.get(filePath, Texture.class);
		tex.setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);
		return tex;
	}

	public static BitmapFont loadFont(String fontfile, float scale){
		// The font file is read directly rather than through an AssetManager, so each call makes a
		// new font that the caller has to dispose. The scale is set on the font data, so it
		// applies wherever this font is used.
		BitmapFont font = new BitmapFont(Gdx.files.internal(fontfile));
		font.getData().setScale(scale, scale);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		return font;
	}

	public static Image addImage(Group group, String path,
						  float posX, float posY, float width, float height,float scaleX, float scaleY,
						  boolean visible, Touchable touchable, AssetManager assets){
		Texture region = loadTexture(path,assets);
		Image image = new Image(region);
		image.setPosition(posX, posY);
		// Size is set before the origin because the origin is computed from the current width and
		// height. The centred origin makes scaling grow or shrink around the middle.
		image.setSize(width, height);
		image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
		image.setScale(scaleX, scaleY);
		image.setVisible(visible);
		image.setTouchable(touchable);
		group.addActor(image);
		return image;
	}

	public static Image addNamedImage(Group group, String path,
							   float posX, float posY, float width, float height,float scale,
							   boolean visible, Touchable touchable, String name, AssetManager assets){
		// Same as addImage, but with one scale for both axes and a name that Group.findActor can
		// look up.
		Texture region = loadTexture(path,assets);
		Image image = new Image(region);
		image.setPosition(posX, posY);
		image.setSize(width, height);
		image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
		image.setScale(scale);
		image.setVisible(visible);
		image.setTouchable(touchable);
		image.setName(name);
		group.addActor(image);
		return image;
	}

	public static Image addUniformImage(Group group, String path,
									   float posX, float posY, float width, float height,float scale,
									   boolean visible, Touchable touchable, AssetManager assets){
		// The uniform-scale form of addImage, with no name.
		Texture region = loadTexture(path,assets);
		Image image = new Image(region);
		image.setPosition(posX, posY);
		image.setSize(width, height);
		image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
		image.setScale(scale);
		image.setVisible(visible);
		image.setTouchable(touchable);
		group.addActor(image);
		return image;
	}

	public static Image addNamedUniformImage(Group group, String path,
									  float posX, float posY, float width, float height,float scale,
									  boolean visible, Touchable touchable, AssetManager assets, String name){
		Texture region = loadTexture(path,assets);
		Image image = new Image(region);
		image.setPosition(posX, posY);
		image.setSize(width, height);
		image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
		image.setScale(scale);
		image.setVisible(visible);
		image.setTouchable(touchable);
		image.setName(name);
		group.addActor(image);
		return image;
	}

	public static Image addTintedImage(Group group, String path, Color color,
							   float posX, float posY, float width, float height,
							   float scaleX, float scaleY, boolean visible,
							   Touchable touchable, AssetManager assets){
		Texture region = loadTexture(path,assets);
		Image image = new Image(region);
		image.setPosition(posX, posY);
		image.setSize(width, height);
		// The colour tints the texture's pixels when the image is drawn.
		image.setColor(color);
		image.setOrigin(image.getWidth()/2f, image.getHeight()/2f);
		image.setScale(scaleX, scaleY);
		image.setVisible(visible);
		image.setTouchable(touchable);
		group.addActor(image);
		return image;
	}

	public static Image addNamedTintedImage(Group group, String path, Color color,
											float posX, float posY, float width, float height,
											float scale, boolean visible,
											Touchable touchable, String name, AssetManager assets){
		Texture region = loadTexture(path,assets);
		Image image = new Image(region);
		image.setPosition(posX, posY);
		image.setSize(width, height);
		image.setOrigin(image.getWidth()/2f, image.getHeight()/2f);
		image.setScale(scale);
		image.setVisible(visible);
		image.setTouchable(touchable);
		image.setColor(color);
		image.setName(name);
		group.addActor(image);
		return image;
	}

	public static Label addLabel(Group group, String text, BitmapFont font, Color fontColor,
						  float posX, float posY, float width, float height, boolean visible, Touchable touchable,
						  boolean wrap, int alignment) {//alignment  centre=1 , top=2, left=8, right=16, top-left=10
				// Each label gets its own new LabelStyle, so changing one label's style does not
				// affect the others made here.
				Label label = new Label(text, new Label.LabelStyle(font, fontColor));
				label.setPosition(posX, posY);
				label.setSize(width, height);
				label.setOrigin(label.getWidth() / 2f, label.getHeight() / 2f);
				label.setVisible(visible);
				label.setTouchable(touchable);
				// Wrapping needs a fixed width, which the earlier setSize provides.
				label.setWrap(wrap);
				label.setAlignment(alignment);
				group.addActor(label);
				return label;
	}

	public static Label addSquareLabel(Group group, String text, BitmapFont font, Color fontColor,
							   float posX, float posY, float width,
							   int alignment, boolean visible, Touchable touchable) {//alignment  centre=1 , top=2, left=8, right=16, top-left=10
		Label label = new Label(text, new Label.LabelStyle(font, fontColor));
		label.setPosition(posX, posY);
		// Height is set equal to width, giving a square box, and wrapping stays at the Label
		// default.
		label.setSize(width, width);
		label.setOrigin(label.getWidth() / 2f, label.getHeight() / 2f);
		label.setVisible(visible);
		label.setTouchable(touchable);
		label.setAlignment(alignment);
		group.addActor(label);
		return label;
	}
	public static Container<Label> addWrappedLabelInContainer(Group group, String text, BitmapFont font, Color fontColor,
													  float posX, float posY, float width, boolean visible, Touchable touchable,
													  boolean wrap, int alignment, String name) {//alignment  centre=1 , top=2, left=8, right=16, top-left=10
		Label label = new Label(text, new Label.LabelStyle(font, fontColor));
		Container<Label> container = new Container<Label>(label);
		// Transform is enabled so that scale and rotation set on the container also apply to the
		// label inside it.
		container.setTransform(true);
		container.setPosition(posX, posY);
		container.setSize(width, width);
		container.setOrigin(container.getWidth() / 2f, container.getHeight() / 2f);
		container.setVisible(visible);
		container.setTouchable(touchable);
		label.setWrap(wrap);
		label.setAlignment(alignment);
		// The name goes on the inner label, not on the returned container.
		label.setName(name);
		group.addActor(container);
		return container;
	}
}
