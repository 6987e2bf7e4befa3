/*
 * Twitter entry holding only a tweet id; it extends no feed item base class.
 */
package co.dorrilia.abc.data.feed.items;

public class FeedItemTwitter  {
    private String tweetId;

    public String getTweetId() {
        return tweetId;
    }
}
