package co.dorrilia.abc.view.show;

/**
 * Receives feedback from the feed modal.
 *
 */
public interface FeedModalCallbackListener {

	/**
	 * Callback for a feed item that may be updated because of a modal interaction.
	 * @param viewHolderPosition the position of the feed item.
	 */
	void updateFeedItem(int viewHolderPosition);

}
