package co.dorrilia.abc.view.listing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.go.freeform.models.api.FFSeason;

import java.util.List;

/**
 * Season picker of the episode list: "All" followed by one entry per season. The pick is reported
 * to the SeasonSelectedListener as an index, 0 for "All" and n for the n-th season in the list.
 */
public class EpisodeSelectDialogFragment extends DialogFragment {

    /** The entry (and the list title) that shows every season. */
    public static final String ALL = "All";

    private List<FFSeason> _seasons;
    private int _selectedIndex;
    private SeasonSelectedListener _listener;

    public static EpisodeSelectDialogFragment newInstance(List<FFSeason> seasons, int selectedIndex, SeasonSelectedListener listener) {
        EpisodeSelectDialogFragment fragment = new EpisodeSelectDialogFragment();
        fragment._seasons = seasons;
        fragment._selectedIndex = selectedIndex;
        fragment._listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int count = _seasons == null ? 0 : _seasons.size();
        String[] entries = new String[count + 1];
        entries[0] = ALL;
        for (int i = 0; i < count; i++) {
            entries[i + 1] = "Season " + _seasons.get(i).num;
        }
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(entries, _selectedIndex, (dialog, which) -> {
                    if (_listener != null) {
                        _listener.updateSeason(which);
                    }
                    dialog.dismiss();
                })
                .create();
    }
}
