package anim;

import com.badlogic.gdx.math.Interpolation;

/** The easings of the screens' slides and scales. */
public class Easing {
	public static final Interpolation easeIn = Interpolation.pow2In;
	public static final Interpolation easeOut = Interpolation.pow2Out;
}
