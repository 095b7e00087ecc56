/*
 * Shows one AppScreen as a vertical list and carries out the side effects its flags ask for.
 * onCreateView restores the screen from the saved bundle if needed and sends the user home when
 * there is none. It then sets the toolbar title, hides the Up arrow on the home screen, and wires
 * an AppScreenAdapter whose clicks go to a ScreenItemClickListener. onViewCreated reads the
 * showConfetti, loadRateDialog and showRateDialog flags. The last two share the static
 * ReviewCache: the load step resets it and starts a Play review request, and the show step
 * launches the review flow held there.
 */
package app.screen;

import app.crypto.MiscHelpers;

import app.review.ReviewCallback;

import app.ads.Analytics;
import app.ads.ReviewCache;


import app.game.AppFlags;
import app.game.ColorPalette;

import app.game.screen.ContentFragment;
import app.game.screen.FragmentHostActivity;

import app.rate.RateFeedbackListener;

import app.ui.ViewUtils;

import app.util.DateUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.datastore.preferences.protobuf.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.belrolin.brain.android.R;

import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.belrolin.brain.model.AppScreen;

import java.util.Date;

public class AppScreenFragment extends ContentFragment {

    /**
     * Either assigned from outside before onCreateView runs or restored there from the saved
     * bundle; null means the fragment has nothing to show.
     */
    public AppScreen screen;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // check if fragment has been recreated
        if (savedInstanceState != null && screen == null) {
            // Only when the field is still null, so a screen assigned from outside wins over the
            // saved copy; the key matches the one written in onSaveInstanceState.
            this.screen = (AppScreen) savedInstanceState.getSerializable("screen");
        }
        final FragmentHostActivity activity = (FragmentHostActivity) getActivity();
        if (screen == null) {
            // With no screen, the fragment leaves for home and returns no view; onViewCreated and
            // onOptionsItemSelected also guard against a null screen.
            Navigation.goHome(activity);
            return null;
        }

        // inflate layout
        final View view = inflater.inflate(R.layout.fragment_recycler, container, false);

        // set title
        final String title = screen.name;
        if (title != null) {
            final FragmentHostActivity hostActivity = (FragmentHostActivity) getActivity();
            if (hostActivity != null) {
                hostActivity.setToolbarTitle(title);
                // A fragment receives onOptionsItemSelected only once this is set, so that handler
                // runs only for screens with a title and a live host.
                setHasOptionsMenu(true);
            }
        }

        // hide the Home button on the home screen
        if (screen.getFlag("isHomeScreen") && activity != null) {
            final ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }

        // set up the list
        final RecyclerView recycler = view.findViewById(R.id.recycler);
        // Must come after the restore above, because createClickListener passes this.screen as it
        // is at this moment.
        final AppScreenAdapter adapter = new AppScreenAdapter(createClickListener(activity), screen);
        recycler.setAdapter(adapter);
        // Tells RecyclerView that changes to its rows don't change its own size, so it can skip
        // measuring itself again when rows change, as in notifyRowChanged.
        recycler.setHasFixedSize(true);
        recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(recycler.getContext(), RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);

        // Takes the layout manager's vertical orientation so dividers are drawn between rows.
        final DividerItemDecoration divider = new DividerItemDecoration(recycler.getContext(), layoutManager.getOrientation());
        recycler.addItemDecoration(divider);

        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (screen == null) {
            return ViewUtils.onHomeItemSelected(getActivity(), item);
        }
        // On a hidden screen, any selected menu item, Up included, sends the user straight home
        // and is reported as handled.
        if (screen.hidden) {
            Navigation.goHome(getActivity());
            return true;
        } else {
            return ViewUtils.onHomeItemSelected(getActivity(), item);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Paired with the restore in onCreateView; a null screen is stored as null and leads to
        // the home redirect after recreation.
        outState.putSerializable("screen", screen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (screen == null) {
            return;
        }

        // show confetti
        if (screen.getFlag("showConfetti")) {
            final Activity activity = getActivity();
            try {
                // Any exception here, such as Color.parseColor rejecting a palette string, is
                // swallowed, so the confetti is skipped without affecting the rate-dialog steps
                // below.
                if (ViewUtils.isActivityAlive(activity)) {
                    final View decorView = activity.getWindow().getDecorView();
                    // The decor view's root is used so the confetti covers the whole window, not
                    // just this fragment's list.
                    final ViewGroup contentView = (ViewGroup) decorView.getRootView();
                    final int[] colors = new int[]{
                            Color.parseColor(ColorPalette.getColor("confetti_0")),
                            Color.parseColor(ColorPalette.getColor("confetti_1")),
                            Color.parseColor(ColorPalette.getColor("confetti_2")),
                            Color.parseColor(ColorPalette.getColor("confetti_3")),
                            Color.parseColor(ColorPalette.getColor("confetti_4"))
                    };
                    final ConfettiManager confettiView = CommonConfetti.rainingConfetti(contentView, colors).getConfettiManager();
                    confettiView.setNumInitialCount(150);
                    // With an emission duration of 0, only the 150 initial particles are emitted.
                    confettiView.setEmissionDuration(0);
                    confettiView.animate();
                }
            } catch (Exception ignored) {
            }
        }

        // load rate dialog
        if (screen.getFlag("loadRateDialog") && !ReviewCache.isReviewValid()) {
            try {
                Log.d("GooglePlayRateService", "Loading ReviewInfo...");
                // The cache is cleared before the new request so nothing from an earlier request
                // survives beside it. The manager is stored at once, and the request's result goes
                // to ReviewCallback.
                ReviewCache.reviewFlow = null;
                ReviewCache.reviewInfo = null;
                ReviewCache.reviewTime = 0;

                final Context context = MiscHelpers.appContext;

                Log.d("GooglePlayRateService", "Creating a new regular ReviewManager");
                final Context appContext = context.getApplicationContext();
                // Falls back to the helper's context itself if it has no application context; a
                // null MiscHelpers.appContext fails inside the try and is reported.
                final Context reviewContext = appContext != null ? appContext : context;
                final ReviewManager reviewManagerFactory = ReviewManagerFactory.create(reviewContext);
                ReviewCache.reviewFlow = reviewManagerFactory;
                final Task<ReviewInfo> request = reviewManagerFactory.requestReviewFlow();
                request.addOnCompleteListener(new ReviewCallback());
            } catch (Exception exc) {
                MiscHelpers.reportException(exc);
            }
        }
        if (screen.getFlag("showRateDialog")) {
            // show existing ReviewInfo
            final Activity activity = getActivity();

            try {
                // The request started in the load step completes asynchronously, so when both
                // flags are set this check can't see its result during the same call.
                if (!ReviewCache.isReviewValid()) {
                    Log.d("GooglePlayRateService", "Rate dialog is not ready");
                } else {
                    // The date is stored and the analytics event logged before the launch, so
                    // rate_date is written even if launching the flow then fails.
                    final Date now = new Date();
                    final String nowStr = DateUtils.isoDateFormat.format(now);
                    AppFlags.store.setString("rate_date", nowStr);
                    Analytics.logSelectContent("Show rate dialog");

                    // Show Dialog
                    try {
                        Log.d("GooglePlayRateService", "Showing the rate dialog...");
                        // Uses the manager and ReviewInfo held in ReviewCache. The inner catch
                        // reports launch failures, and the outer one reports failures in the check
                        // and storage steps above.
                        final Task<Void> request = ReviewCache.reviewFlow.launchReviewFlow(activity, ReviewCache.reviewInfo);
                        request.addOnCompleteListener(new RateFeedbackListener());
                    } catch (Exception exc) {
                        MiscHelpers.reportException(exc);
                    }
                }
            } catch (Exception exc) {
                MiscHelpers.reportException(exc);
            }
        }
    }

    /**
     * Not final, so a subclass can supply its own listener; it reads this.screen, so the screen
     * has to be set first.
     */
    public View.OnClickListener createClickListener(FragmentHostActivity activity) {
        return new ScreenItemClickListener(activity, this.screen);
    }

    /**
     * Refreshes the single row at index, which must be a valid position in screen.items.
     */
    public final void notifyRowChanged(int index) {
        if (getView() == null) {
            return; // no view yet
        }
        final RecyclerView recycler = getView().findViewById(R.id.recycler);
        final RecyclerView.Adapter adapter = recycler.getAdapter();
        if (adapter == null) {
            return;
        }
        // A null payload means the row is bound again in full through onBindViewHolder.
        adapter.notifyItemRangeChanged(index, 1, null);
    }
}
