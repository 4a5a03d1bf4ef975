/*
 * Final NUX screen: it shows the logged-in user's tile with a badge and a continue button.
 * Dependencies are injected in onCreate and the views are looked up in onActivityCreated. That is
 * also where two spring animator sets are built. onResume resets the views to their start poses
 * and plays the animations each time the screen resumes. The continue listener logs the click and
 * moves on with navigateToNextStep, which reports this fragment as a finished step.
 */
package com.facebook.messenger.neue.nux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.Dimens;
import com.facebook.IdRes;
import com.facebook.IntegerRes;
import com.facebook.LayoutResourceIds;
import com.facebook.auth.annotations.LoggedInUser;
import com.facebook.base.fragment.BaseFragment;
import com.facebook.common.ui.text.TextSizeHelper;
import com.facebook.orca.common.analytics.MetricsLogger;
import com.facebook.ui.animation.FbObjectAnimator;
import com.facebook.user.model.User;
import com.facebook.user.model.UserKey;
import com.facebook.user.model.UserSourceType;
import com.facebook.user.tiles.UserTileParams;
import com.facebook.user.tiles.UserTileView;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

import javax.inject.Inject;
import javax.inject.Provider;

public class WelcomeToMessengerFragment extends BaseFragment implements CameraController {
    private Provider<User> loggedInUserProvider;
    private TextSizeHelper textSizeHelper;
    private MetricsLogger metricsLogger;
    private NuxFlowState nuxFlowState;
    private NeueNuxNavigator navigator;
    private UserTileView userTileView;
    private View userTileContainer;
    private View badgeContainer;
    private View badge;
    private Button continueButton;
    private View rootView;
    private AnimatorSet tileAnimator;
    private AnimatorSet badgeAnimator;

    /**
     * Configures spring easing on the animator in place and returns it so calls can be nested
     * inline. A lower tension is passed for the badge and button (0.5) than for the tile (0.85).
     */
    private static FbObjectAnimator withSpring(FbObjectAnimator animator, float tension) {
        animator.setTension(tension).useSpring().commit();
        return animator;
    }

    final void logContinueClick() {
        this.nuxFlowState.logEvent("welcome_to_messenger_continue", ImmutableMap.of());
    }

    /**
     * The three id and dimension lists are parallel: the title and desc views get the small sizes
     * or the regular sizes depending on the threshold resource.
     */
    private void updateTextSizes() {
        this.textSizeHelper.adjustTextSizes(this.rootView, getResources().getInteger(IntegerRes.neue_nux_text_size_threshold), ImmutableList.of(Integer.valueOf(IdRes.title), Integer.valueOf(IdRes.desc)), ImmutableList.of(Integer.valueOf(Dimens.neue_nux_title_text_size_small), Integer.valueOf(Dimens.neue_nux_desc_text_size_small)), ImmutableList.of(Integer.valueOf(Dimens.neue_nux_title_text_size), Integer.valueOf(Dimens.neue_nux_desc_text_size)));
    }

    /**
     * The null action marks a plain continue rather than a skip. In the navigator shown, a
     * finished WelcomeToMessengerFragment step maps to NUX_COMPLETE in the full and
     * contact-import-first flows.
     */
    final void navigateToNextStep() {
        navigate(NuxStepEvent.toIntent(new NuxStepEvent(this, null, new NavigationLogs(ImmutableMap.of("source_module", "welcome_to_messenger")))));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(LayoutResourceIds.orca_neue_nux_on_messenger, viewGroup, false);
        return this.rootView;
    }

    @Override
    public final NavigationLogs getNavigationLogs() {
        // Requires arguments holding a navigation_logs parcelable. It copies those logs and adds
        // this screen as dest_module.
        return new NavigationLogsBuilder().putAll((NavigationLogs) getArguments().getParcelable("navigation_logs")).put("dest_module", "welcome_to_messenger").build();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection has to happen here, before onActivityCreated reads loggedInUserProvider.
        getInjector().injectComponent(WelcomeToMessengerFragment.class, this);
    }

    @Inject
    public final void inject(@LoggedInUser Provider<User> loggedInUserProvider, TextSizeHelper textSizeHelper, MetricsLogger metricsLogger, NuxFlowState nuxFlowState, NeueNuxNavigator neueNuxNavigator) {
        this.loggedInUserProvider = loggedInUserProvider;
        this.textSizeHelper = textSizeHelper;
        this.metricsLogger = metricsLogger;
        this.nuxFlowState = nuxFlowState;
        this.navigator = neueNuxNavigator;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.userTileContainer = findView(IdRes.user_tile_view_container);
        this.userTileView = (UserTileView) findView(IdRes.user_tile_view);
        this.badgeContainer = findView(IdRes.user_tile_view_badge_container);
        this.badge = findView(IdRes.user_tile_view_badge);
        this.continueButton = (Button) findView(IdRes.continue_button);
        // The tile is keyed by the logged-in user's Facebook id, so a user must be logged in by
        // this point.
        this.userTileView.setParams(UserTileParams.forUserKey(new UserKey(UserSourceType.FACEBOOK, this.loggedInUserProvider.get().getUserId())));
        // Tile scale grows from 0.5 to 1.0 on both axes together over 150 ms. The starting 0.5
        // matches the values reset in onResume.
        FbObjectAnimator tileScaleX = withSpring(FbObjectAnimator.ofFloat(this.userTileContainer, "scaleX", 0.5f, 1.0f), 0.85f);
        FbObjectAnimator tileScaleY = withSpring(FbObjectAnimator.ofFloat(this.userTileContainer, "scaleY", 0.5f, 1.0f), 0.85f);
        this.tileAnimator = new AnimatorSet();
        this.tileAnimator.playTogether(tileScaleX, tileScaleY);
        this.tileAnimator.setDuration(150L);
        FbObjectAnimator badgeScaleX = withSpring(FbObjectAnimator.ofFloat(this.badge, "scaleX", 0.0f, 1.0f), 0.5f);
        FbObjectAnimator badgeScaleY = withSpring(FbObjectAnimator.ofFloat(this.badge, "scaleY", 0.0f, 1.0f), 0.5f);
        FbObjectAnimator badgeRotation = withSpring(FbObjectAnimator.ofFloat(this.badgeContainer, "rotation", 45.0f, 0.0f), 0.5f);
        AnimatorSet badgeSet = new AnimatorSet();
        badgeSet.playTogether(badgeScaleX, badgeScaleY, badgeRotation);
        FbObjectAnimator buttonFadeIn = withSpring(FbObjectAnimator.ofFloat(this.continueButton, "alpha", 0.0f, 1.0f), 0.5f);
        this.badgeAnimator = new AnimatorSet();
        // The badge pop (scale 0 to 1, rotation 45 to 0 degrees) finishes before the button fades
        // in. The 300 ms duration is set on this outer set.
        this.badgeAnimator.playSequentially(badgeSet, buttonFadeIn);
        this.badgeAnimator.setDuration(300L);
        this.continueButton.setOnClickListener(new WelcomeContinueClickListener(this));
        updateTextSizes();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Views are reset to the animators' starting values before both sets start, so the
        // entrance replays without a visible jump on every resume.
        ViewHelper.setScaleX(this.userTileContainer, 0.5f);
        ViewHelper.setScaleY(this.userTileContainer, 0.5f);
        ViewHelper.setScaleX(this.badge, 0.0f);
        ViewHelper.setScaleY(this.badge, 0.0f);
        ViewHelper.setRotation(this.badgeContainer, 45.0f);
        ViewHelper.setAlpha(this.continueButton, 0.0f);
        this.tileAnimator.start();
        this.badgeAnimator.start();
        this.metricsLogger.logImpression();
    }
}
