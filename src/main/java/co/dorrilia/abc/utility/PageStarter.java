/*
 * Opens a URL from an activity. Web URLs go to the in-app WebViewActivity; anything else is fired
 * as an ACTION_VIEW intent, so whichever activity handles its scheme receives it.
 */
package co.dorrilia.abc.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import co.dorrilia.abc.view.webview.WebViewActivity;

public class PageStarter {

    public static void openLink( Activity activity, String url, String videoApiEndpoint, boolean shouldFinish ) {
        if( url == null ) {
            return;
        }

        try {
            // The prefix test also accepts https.
            if( url.startsWith( "http" ) ) {
                // if it is a link, open in our web view
                Intent result = new Intent( activity, WebViewActivity.class );
                result.putExtra( "url", url );
                activity.startActivity(result);
            } else {
                // if deeplink, fire intent

                Uri uri = Uri.parse( url );
                Intent intent = new Intent( Intent.ACTION_VIEW );
                intent.setData(uri);

                // The endpoint extra is added only on the deep-link branch.
                if( videoApiEndpoint != null ) {
                    intent.putExtra( "VIDEO_API_ENDPOINT", videoApiEndpoint );
                }

                activity.startActivity(intent);

                // Finishing applies only to deep links and runs after startActivity succeeds. If
                // no activity handles the intent, the exception skips this step and the caller
                // stays open.
                if( shouldFinish ) {
                    activity.finish();
                }
            }
        } catch(ActivityNotFoundException e){
            e.printStackTrace();
        }
    }
}
