/*
 * Callback that shows an episode dialog at a point and records the selected index.
 */
package co.dorrilia.abc.view.listing;

@Deprecated
public interface EpisodeDialogListener {

    public void showEpisodeDialog(int selectedIndex, float x, float y);

    public void setSelectedIndex(int selectedIndex);

}
