package app.game.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import ch.belrolin.brain.android.R;

import app.ui.ViewUtils;

/**
 * Shows a text to tell the user the content is loading.
 */
public class LoadingFragment extends ContentFragment {

	public LoadingFragment() {
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.fragment_loading, container, false);
		
		FragmentHostActivity a = (FragmentHostActivity) getActivity();
		// Title and options menu are skipped when the cast result is null.
		if (a != null) {
			a.setTitle(R.string.c_loading);
			setHasOptionsMenu(true);			
		}
		return content;
	}

	@Override public final boolean onOptionsItemSelected(MenuItem item) {
		return ViewUtils.onHomeItemSelected(getActivity(), item);
	}
}
