/*
 * Read-only holder for a tweet's id, text, author name, screen name and profile image URL, exposed
 * only through getters.
 */
package co.dorrilia.abc.model;

public class TweetFeedModel {

    private String _tweetContent, _screenName, _name, _profileImageUrl;

    private String _tweetId;

    public String getTweetId() {
        return _tweetId;
    }

    public String getProfileImageUrl() {
        return _profileImageUrl;
    }

    public String getName() {
        return _name;
    }

    public String getScreenName() {
        return _screenName;
    }

    public String getTweetContent() {
        return _tweetContent;
    }

}
