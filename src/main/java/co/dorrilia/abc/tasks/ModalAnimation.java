package co.dorrilia.abc.tasks;

/**
 * Implemented by views that animate a modal in and out.
 */
public interface ModalAnimation {

	/**
	 * Animates in or out of the modal.
	 * @param in True if animating in, false if animating out.
	 */
	public void startAnimating(boolean in);

	/**
	 * Gets status of animation.
	 * @return True if animating, false if not.
	 */
	public boolean isAnimating();

}
