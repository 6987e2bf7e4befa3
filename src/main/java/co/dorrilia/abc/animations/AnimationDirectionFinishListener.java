/*
 * A callback interface whose single method reports that an animation finished, with one boolean
 * flag.
 */
package co.dorrilia.abc.animations;

public interface AnimationDirectionFinishListener {
	void animationFinish(boolean in);
}
