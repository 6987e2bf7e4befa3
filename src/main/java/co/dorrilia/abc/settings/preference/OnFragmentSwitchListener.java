/*
 * Lets a fragment ask its host activity to replace it with another fragment.
 */
package co.dorrilia.abc.settings.preference;

import android.app.Fragment;

public interface OnFragmentSwitchListener {
	public void switchFragment(Fragment fragment);
}
