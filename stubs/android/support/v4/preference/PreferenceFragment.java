// Stands in for the support-v4 PreferenceFragment library (not in the registry): a support Fragment
// that shows framework android.preference items in a ListView, so a FragmentActivity can host them.
package android.support.v4.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class PreferenceFragment extends Fragment {

	private PreferenceManager preferenceManager;
	private PreferenceScreen preferenceScreen;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceManager = new PreferenceManager(getActivity(), 100);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(inflater.getContext());
		listView.setId(android.R.id.list);
		bindPreferences();
		return listView;
	}

	@Override
	public void onDestroyView() {
		listView = null;
		super.onDestroyView();
	}

	public void addPreferencesFromResource(int preferencesResId) {
		preferenceScreen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, preferenceScreen);
		bindPreferences();
	}

	public Preference findPreference(CharSequence key) {
		return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
	}

	public PreferenceScreen getPreferenceScreen() {
		return preferenceScreen;
	}

	public ListView getListView() {
		return listView;
	}

	private void bindPreferences() {
		if (listView != null && preferenceScreen != null) {
			preferenceScreen.bind(listView);
		}
	}
}
