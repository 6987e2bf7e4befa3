/*
 * Plain data holder for one grouped TV item's text fields and sponsor drawable resource.
 */
package co.dorrilia.abc.view.live;

import androidx.annotation.DrawableRes;

class GroupTVItem {
    String mainTitle;
    String secondaryTitle;
    String airDateInfo;
    String description;
    String timeInfo;
    @DrawableRes int sponsorImageResource;
}
