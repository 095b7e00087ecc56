/*
 * Builds the settings screen at run time: for each key in KEYS it adds a Switch to the layout's
 * settingsList. The switch's starting state comes from the cached PrivacyPreferences instance, and
 * each change is written to the default SharedPreferences under the same key. The action bar's
 * home item is handled by ViewUtils.onHomeItemSelected.
 */
package app.game.screen;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import app.ads.PrivacyPreferences;
import app.game.BillingManager;
import app.game.TextFormatter;
import app.ui.ViewUtils;
import app.util.InstanceCache;

import ch.belrolin.brain.android.R;

/**
 * One switch for each boolean setting; a setting is on until the user turns it off. The switch
 * text is the string named like the setting.
 */
public class SettingsFragment extends ContentFragment {
    /**
     * The array's order is the order of the rows; a key without a string of the same name shows
     * the key itself, since translate passes unknown texts through.
     */
    public static final String[] KEYS = {"settings_sounds", "settings_percentiles", "settings_rewarded_ads",
            "settings_privacy_analytics", "settings_privacy_crash_reporting", "settings_privacy_personalized_ads"};

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        FragmentHostActivity host = (FragmentHostActivity) getActivity();
        // getActivity is null when the fragment is not attached; the title and options menu are
        // then skipped, but the rows are still built.
        if (host != null) {
            host.setTitle(R.string.c_settings);
            setHasOptionsMenu(true);
        }
        ViewGroup list = view.findViewById(R.id.settingsList);
        BillingManager settings = InstanceCache.getInstance(PrivacyPreferences.class);
        for (final String key : KEYS) {
            Switch row = new Switch(inflater.getContext());
            row.setText(TextFormatter.translate(key));
            row.setTag(key);
            row.setMinHeight(ViewUtils.dpToPx(48));
            row.setChecked(settings.isPurchased(key));
            // apply writes in the background, and each listener keeps its own row's key through
            // the final loop variable.
            row.setOnCheckedChangeListener((button, checked) -> PreferenceManager
                    .getDefaultSharedPreferences(button.getContext()).edit().putBoolean(key, checked).apply());
            list.addView(row);
        }
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return ViewUtils.onHomeItemSelected(getActivity(), item);
    }
}
