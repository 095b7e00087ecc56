/*
 * Shows a page in a WebView with JavaScript enabled, titled by a string resource. The caller sets
 * titleId and fileUrl before display. Both are saved to the instance-state bundle so they survive
 * recreation.
 */
package app.game.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.ViewUtils;

import ch.belrolin.brain.android.R;

/**
 * Show an html fragment.
 */
public class HtmlFragment extends ContentFragment {

	public int titleId;
    public String fileUrl;

	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_html, container, false);
		
		// After recreation the saved values replace the fields before the title is set and the
		// page is loaded.
		if(savedInstanceState != null) {
			titleId = savedInstanceState.getInt("titleId");
			fileUrl = savedInstanceState.getString("fileUrl");
		}
		
		// Update the title
		FragmentHostActivity host = (FragmentHostActivity) getActivity();
		
		// The title and options menu are set only while attached to a host activity.
		if(host != null) {
			host.setTitle(titleId);
			setHasOptionsMenu(true);
		}
		
		WebView webView = view.findViewById(R.id.webView);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.loadUrl(fileUrl);
		
		return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
		outState.putInt("titleId", titleId);
		outState.putString("fileUrl", fileUrl);
    }

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
        // Menu selections are passed to ViewUtils' home-item handling.
        return ViewUtils.onHomeItemSelected(getActivity(), item);
	}
}
