/*
 * Runs the messenger home screen as a ViewPager of tabs kept in step with action bar tabs.
 * onCreate pulls its services from the injector and restores the saved search text, tab and reset
 * flag. onCreateView inflates the layout and finds the pager. onActivityCreated then builds the
 * NeueTabsAdapter, sets the offscreen limit and adds the action bar tabs last, because that step
 * needs both the pager and the adapter. Tab changes from the menu and the back key go through
 * selectTab, which clears the badge on the recents tab. The search item exists only on tab 1, and
 * its expanded state is carried across hide, resume and save.
 */
package com.facebook.messenger.neue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.facebook.AnimRes;
import com.facebook.BoolResourceIds;
import com.facebook.Drawables;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.MenuResourceIds;
import com.facebook.StringResourceIds;
import com.facebook.actionbar.ActionBarFragmentDelegate;
import com.facebook.actionbar.ActionBarNavigationUtil;
import com.facebook.actionbar.FragmentActionBarHost;
import com.facebook.analytics.AnalyticsTagger;
import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.base.fragment.FbFragment;
import com.facebook.base.fragment.FbPreferenceFragment;
import com.facebook.common.errorreporting.ErrorReporter;
import com.facebook.common.scheduler.DefaultTaskScheduler;
import com.facebook.common.scheduler.TaskPriority;
import com.facebook.common.scheduler.TaskScheduler;
import com.facebook.common.scheduler.ThreadType;
import com.facebook.debug.tracer.Tracer;
import com.facebook.inject.FbInjector;
import com.facebook.inject.LazyProvider;
import com.facebook.content.SecureContextHelper;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.messenger.neue.addcontact.AddContactDialogFragment;
import com.facebook.messenger.neue.availability.presence.PresenceExperimentSelector;
import com.facebook.messenger.neue.availability.presence.PresenceState;
import com.facebook.orca.analytics.NuxAnalyticsLogger;
import com.facebook.orca.analytics.appInterface.ForAnalyticsAppInterface;
import com.facebook.orca.banner.BannerController;
import com.facebook.orca.banner.BannerNotification;
import com.facebook.orca.banner.annotations.ForMessengerHomeFragment;
import com.facebook.orca.creation.CreateThreadActivity;
import com.facebook.orca.notify.BadgeController;
import com.facebook.orca.threadlist.ThreadListFragment;
import com.facebook.orca.threadview.ThreadViewActivity;

import javax.inject.Provider;

public class MessengerHomeFragment extends FbFragment
{

    public MessengerHomeFragment()
    {
        selectedTabIndex = 0;
        // NO_ACTION makes logTabSwitch report "click" until handleBackPressed sets BACK or
        // something else sets DRAG.
        lastNavigationAction = TouchAction.NO_ACTION;
    }

    // Tabs: 0 = recent threads, 1 = people, 2 = settings (only added when shouldShowMeTab() holds).
    private void setupTabs(final ActionBar bar)
    {
        // This one listener instance is set on every tab added below.
        HomeTabSelectedHelper hometabselectedhelper = new HomeTabSelectedHelper(this, bar, viewPager);
        // The tabs show in the tab navigation mode, as the page changes keep it.
        ActionBarNavigationUtil.setNavigationMode(bar, 2);
        // The order of the addTab calls gives recents index 0, people 1 and settings 2, as in the
        // scheme above.
        bar.addTab(bar.newTab().setIcon(Drawables.orca_recents_icon).setTabListener(hometabselectedhelper).setContentDescription(getString(StringResourceIds.recents_tab_description)));
        bar.addTab(bar.newTab().setIcon(Drawables.orca_people_icon).setTabListener(hometabselectedhelper).setContentDescription(getString(StringResourceIds.people_tab_description)));
        // With no activity the settings tab is skipped and the bar is shown instead. With an
        // activity, the bar's visibility is left unchanged.
        if (shouldShowMeTab())
            bar.addTab(bar.newTab().setIcon(Drawables.orca_me_icon).setTabListener(hometabselectedhelper).setContentDescription(getString(StringResourceIds.settings_tab_description)));
        else
            bar.show();
        // savedSelectedTab is 0 unless onCreate restored it, so a fresh start opens recents and
        // clears its badge. This call needs viewPager and pagerAdapter, which onActivityCreated
        // sets before calling setupTabs.
        selectTab(savedSelectedTab);
    }

    /**
     * A registered ThreadViewCallback takes over opening the thread. Otherwise ThreadViewActivity
     * is started with the spec and the trigger string s as extras.
     */
    private void openThread(ThreadViewSpec threadviewspec, String s)
    {
        if (tabListener != null)
        {
            tabListener.onThreadSelected(threadviewspec, s);
        } else
        {
            Intent intent = new Intent(getContext(), ThreadViewActivity.class);
            intent.putExtra("thread_view_spec", threadviewspec);
            intent.putExtra("trigger", s);
            toaster.startActivity(intent, getContext());
            // The transition override is skipped when the fragment has no activity to call it on.
            if (getActivity() != null)
                getActivity().overridePendingTransition(AnimRes.orca_enter_from_right, AnimRes.orca_fading_exit);
        }
    }

    /** The Me tab shows while the home screen is in an activity. */
    final boolean shouldShowMeTab()
    {
        return getActivity() != null;
    }

    /**
     * Gives other classes in the package access to the private selectTab.
     */
    static void selectTab(MessengerHomeFragment fragment, int i)
    {
        fragment.selectTab(i);
    }

    static void openThread(MessengerHomeFragment fragment, ThreadViewSpec threadviewspec, String s)
    {
        fragment.openThread(threadviewspec, s);
    }

    /**
     * -1 means onCreateView has not yet set the pager. onCreateOptionsMenu relies on this value to
     * inflate no menu at all.
     */
    final int getCurrentItem()
    {
        if (viewPager != null)
            return viewPager.getCurrentItem();
        else
            return -1;
    }

    final ActionBar getActionBarHelper()
    {
        return tabController.getSupportActionBar();
    }

    /**
     * Logs a move from previousTabIndex to the pager's current item. For example, swiping from
     * recents (0) to people (1) logs the tags for 0 and 1, the people fragment's own tag and
     * "swipe".
     */
    final void logTabSwitch()
    {
        int i = getCurrentItem();
        AnalyticsTag fromTab = NeueTabsAdapter.analyticsTabFor(previousTabIndex);
        AnalyticsTag toTab = NeueTabsAdapter.analyticsTabFor(i);
        // The people tab reports its own sub-tag when it is left or entered.
        AnalyticsTag peopleTag;
        if (feedFragment != null && (previousTabIndex == 1 || i == 1))
            peopleTag = feedFragment.getAnalyticsTag();
        else
            peopleTag = null;
        String action;
        switch (lastNavigationAction)
        {
        case DRAG:
            action = "swipe";
            break;

        case BACK:
            action = "back";
            break;

        default:
            action = "click";
            break;
        }
        analyticsLogger.get().logNavigation(fromTab, toTab, peopleTag, analyticsAppInterfaceProvider.get(), action);
    }

    /**
     * Acts only when a search was flagged while the fragment was hidden, or restored as flagged.
     * It collapses the search if it is still expanded, then clears the flag so the work runs once.
     */
    private void clearSearchState()
    {
        if (resetSearchOnResume)
        {
            if (searchMenuItem != null && MenuItemCompat.isActionViewExpanded(searchMenuItem))
                MenuItemCompat.collapseActionView(searchMenuItem);
            resetSearchOnResume = false;
        }
    }

    /**
     * Clears the people search, forgets the saved query and returns the bar to tab mode 2, the
     * same mode setupTabs sets.
     */
    final void resetTabState()
    {
        if (feedFragment != null)
            feedFragment.clearSearch();
        searchQuery = null;
        ActionBarNavigationUtil.setNavigationMode(getActionBarHelper(), 2);
    }

    /**
     * Tab 0 zeroes the unread badge. Any other tab first calls the adapter's updateOffscreenLimit,
     * and only then does the pager move.
     */
    private void selectTab(int i)
    {
        if (i == 0)
            badgeController.setBadgeCount(0);
        else
            pagerAdapter.updateOffscreenLimit();
        viewPager.setCurrentItem(i);
    }

    /**
     * Keeps the item only when it has a SearchView action view. Later code can therefore treat a
     * non-null searchMenuItem as having one, as collapseSearchView and onSaveInstanceState do.
     * Both failure paths report under the same key and leave the field null.
     */
    private void setupSearchMenuItem(MenuItem menuitem)
    {
        searchMenuItem = menuitem;
        if (searchMenuItem == null)
        {
            errorReporter.report("T3096108", "Failed to find search menu item");
            return;
        }
        SearchView searchview = (SearchView)MenuItemCompat.getActionView(searchMenuItem);
        if (searchview == null)
        {
            errorReporter.report("T3096108", (new StringBuilder("Couldn't find action view from search item: ")).append(((Object) searchMenuItem).getClass().getName()).toString());
            searchMenuItem = null;
            return;
        } else
        {
            // Expanding, clicking and typing in the search view are each routed back to this
            // fragment through separate listener objects.
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new SearchViewExpandListener(this));
            searchview.setOnSearchClickListener(new SearchViewClickListener(this));
            searchview.setOnQueryTextListener(new SearchQueryListener(this));
            return;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        fragmentComponent.refreshAll();
        bannerController.resume();
        // A search flagged while hidden is collapsed here only while the fragment is attached.
        // Otherwise it stays flagged for onHiddenChanged.
        if (isAdded())
            clearSearchState();
        // Preload work is queued on the UI thread at a priority meant for an idle UI after the app
        // has loaded.
        preloader.schedule("MessengerHomeFragment Preload", new PreloadRunnable(this), TaskPriority.APPLICATION_LOADED_UI_IDLE_HIGH_PRIORITY, ThreadType.UI);
        // Resuming on the recents tab zeroes the badge, matching selectTab(0).
        if (getCurrentItem() == 0)
            badgeController.setBadgeCount(0);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // The banner controller is paused here and resumed in onResume, so the two stay paired.
        bannerController.pause();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        Tracer tracer = Tracer.start("MessengerHomeFragment.onCreateView");
        View view = layoutinflater.inflate(LayoutResourceIds.messenger_home_fragment, viewgroup, false);
        viewPager = (ViewPager)view.findViewById(IdRes.view_pager);
        // The inflated root doubles as the banner container, so the layout root must be a
        // ViewGroup or this cast fails.
        bannerController.setContainer((ViewGroup)view);
        tracer.stop();
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Tracer tracer = Tracer.start("MessengerHomeFragment.onCreate");
        FbInjector fbinjector = getInjector();
        inputMethodManager = fbinjector.getInstance(InputMethodManager.class);
        toaster = fbinjector.getInstance(SecureContextHelper.class);
        preloader = (TaskScheduler)DefaultTaskScheduler.getInstance(fbinjector);
        analyticsLogger = fbinjector.getLazyProvider(NuxAnalyticsLogger.class);
        badgeController = (BadgeController)BadgeController.getInstance(fbinjector);
        analyticsTagger = (AnalyticsTagger)AnalyticsTagger.getInstance(fbinjector);
        fragmentComponent = (PresenceExperimentSelector)PresenceExperimentSelector.getInstance(fbinjector);
        errorReporter = fbinjector.getInstance(ErrorReporter.class);
        analyticsAppInterfaceProvider = fbinjector.getProvider(AnalyticsTag.class, ForAnalyticsAppInterface.class);
        // messengerStore is read from the selector only here and is not refreshed later in this
        // class.
        messengerStore = fragmentComponent.getPresenceState();
        bannerController = (BannerController)BannerController.getInstance(fbinjector);
        // Only the banner notifications bound with the ForMessengerHomeFragment qualifier are
        // handed to the controller.
        bannerController.setBannerNotifications(fbinjector.getSet(BannerNotification.class, ForMessengerHomeFragment.class));
        // Reads back what onSaveInstanceState wrote. "search_request" is present only when a
        // search was open and its text was saved. A missing "selected_tab" gives 0, and a missing
        // "reset_search" gives false.
        if (bundle != null)
        {
            if (bundle.containsKey("search_request"))
                searchQuery = bundle.getCharSequence("search_request");
            savedSelectedTab = bundle.getInt("selected_tab");
            resetSearchOnResume = bundle.getBoolean("reset_search");
        }
        tabController = (ActionBarFragmentDelegate)ActionBarFragmentDelegate.getInstance(fbinjector);
        tabController.setHost(new FragmentActionBarHost(this));
        if (getResources().getBoolean(BoolResourceIds.orca_main_tabs_split_when_narrow))
            tabController.setTitle("splitActionBarWhenNarrow");
        addFragmentListener(tabController);
        tabController.isHomeEnabled();
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
        tracer.stop();
    }

    @Override
    public final void onAttachFragment(Fragment fragment)
    {
        super.onAttachFragment(fragment);
        // Any attached child fragment whose type doesn't match the saved tab hides its menu. The
        // pairs are 0 with ThreadListFragment, 1 with PeopleFragment and 2 with
        // FbPreferenceFragment. A saved value outside 0–2 leaves every fragment untouched.
        if (savedSelectedTab == 0 && !(fragment instanceof ThreadListFragment) || savedSelectedTab == 1 && !(fragment instanceof PeopleFragment) || savedSelectedTab == 2 && !(fragment instanceof FbPreferenceFragment))
            fragment.setMenuVisibility(false);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater)
    {
        // Resetting first means a menu rebuilt for another tab never keeps the previous search
        // item.
        searchMenuItem = null;
        if (getCurrentItem() == 1)
        {
            menuinflater.inflate(MenuResourceIds.messenger_people_menu, menu);
            // Only a MenuBuilder gets the search setup. Any other menu type has its search item
            // removed and is reported.
            if (menu instanceof MenuBuilder)
            {
                setupSearchMenuItem(menu.findItem(IdRes.action_search));
            } else
            {
                menu.removeItem(IdRes.action_search);
                errorReporter.report("T3096108", (new StringBuilder("Received onCreateOptionsMenu with wrong menu type: ")).append(((Object) menu).getClass().getName()).toString());
            }
        } else
        {
            // No menu is inflated before the pager exists (-1). Every other tab except people gets
            // the base menu.
            if (getCurrentItem() != -1)
                menuinflater.inflate(MenuResourceIds.messenger_base_menu, menu);
        }
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    /**
     * A null argument brings back the ThreadViewActivity path in openThread.
     */
    public final void setTabChangeListener(ThreadViewCallback threadviewcallback)
    {
        tabListener = threadviewcallback;
    }

    /**
     * When shown, a search flagged earlier is collapsed now. When hidden, an expanded search is
     * only flagged, so it collapses the next time the fragment is shown or resumed.
     */
    @Override
    public final void onHiddenChanged(boolean flag)
    {
        if (!flag)
        {
            clearSearchState();
            return;
        }
        if (searchMenuItem != null && MenuItemCompat.isActionViewExpanded(searchMenuItem))
            resetSearchOnResume = true;
    }

    /**
     * Returns true whenever a search item exists, even if it was already collapsed.
     */
    public final boolean collapseSearchView()
    {
        if (searchMenuItem != null)
        {
            MenuItemCompat.collapseActionView(searchMenuItem);
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        boolean flag;
        int i = menuitem.getItemId();
        if (i == IdRes.action_compose)
        {
            NuxAnalyticsLogger nuxanalyticslogger = analyticsLogger.get();
            NeueTabsAdapter neuetabsadapter = pagerAdapter;
            nuxanalyticslogger.logNavigation(NeueTabsAdapter.analyticsTabFor(getCurrentItem()), AnalyticsTag.CREATE_THREAD_ACTIVITY_NAME, null, analyticsAppInterfaceProvider.get(), "compose_button");
            Intent intent = new Intent(getContext(), CreateThreadActivity.class);
            intent.putExtra("trigger", "neue_compose_actionbar");
            toaster.startActivity(intent, getContext());
            if (getActivity() != null)
                getActivity().overridePendingTransition(AnimRes.orca_enter_from_bottom, AnimRes.orca_fading_exit);
            flag = true;
        } else
        if (i == IdRes.action_add_contact)
        {
            // The dialog is given the current tab's analytics tag as a string.
            AddContactDialogFragment.newInstance(getCurrentTabInfo().toString()).show(getFragmentManager(), "add_contact_dialog_tag");
            flag = true;
        } else
        {
            flag = false;
            if (i == IdRes.preferences)
            {
                selectTab(2);
                flag = true;
            }
        }
        // getCurrentItem is read after the action has run. For the preferences item it therefore
        // reflects the pager after selectTab(2).
        if (flag)
        {
            analyticsTagger.logMenuItemSelected(menuitem, NeueTabsAdapter.analyticsTabFor(getCurrentItem()));
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    /**
     * Returns false when not on recents or when the thread list fragment has not been set.
     */
    public final boolean canThreadListScrollUp()
    {
        if (viewPager.getCurrentItem() == 0 && threadListFragment != null)
            return threadListFragment.canScrollUp();
        else
            return false;
    }

    public final void scrollThreadListToTop()
    {
        // Scrolls only when the list fragment exists, reports ready and recents is the current
        // tab.
        if (threadListFragment != null && threadListFragment.isReady() && getCurrentItem() == 0)
            threadListFragment.scrollToTop();
    }

    /**
     * An open action mode consumes the press without this method closing it. Otherwise, from any
     * tab but recents, back returns to recents and is marked BACK for logging. A false return on
     * recents leaves the press to the caller.
     */
    public final boolean handleBackPressed()
    {
        if (tabController.isActionModeShowing())
            return true;
        if (viewPager.getCurrentItem() != 0)
        {
            lastNavigationAction = TouchAction.BACK;
            selectTab(0);
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        Tracer tracer = Tracer.start("MessengerHomeFragment.onActivityCreated");
        // The page listener is attached before the adapter is set, so page changes from the
        // adapter's first use are already observed.
        viewPager.setOnPageChangeListener(new NeueHomePageChangeListener(this));
        pagerAdapter = new NeueTabsAdapter(this, getChildFragmentManager(), new RecentThreadsClickListener(this), new PeopleTabClickListener(this));
        viewPager.setAdapter(pagerAdapter);
        // "ensure_all_tab" is true when pagerAdapter.getCount() was above 1 at save. Otherwise the limit
        // is 0.
        if (bundle != null && bundle.getBoolean("ensure_all_tab", false))
            pagerAdapter.updateOffscreenLimit();
        else
            viewPager.setOffscreenPageLimit(0);
        // Must run after the adapter is set, because setupTabs ends in selectTab, which uses
        // pagerAdapter.
        setupTabs(getActionBarHelper());
        tracer.stop();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putInt("selected_tab", viewPager.getCurrentItem());
        // The reset flag takes precedence over the query. A search flagged while hidden is saved
        // only as the flag, without its text.
        if (resetSearchOnResume)
            bundle.putBoolean("reset_search", true);
        else
        if (searchMenuItem != null && MenuItemCompat.isActionViewExpanded(searchMenuItem))
            bundle.putCharSequence("search_request", ((SearchView)MenuItemCompat.getActionView(searchMenuItem)).getQuery());
        boolean flag;
        // For example, 3 pages saves true and 1 page saves false.
        if (pagerAdapter.getCount() > 1)
            flag = true;
        else
            flag = false;
        bundle.putBoolean("ensure_all_tab", flag);
    }

    public final AnalyticsTag getCurrentTabInfo()
    {
        NeueTabsAdapter neuetabsadapter = pagerAdapter;
        // Before the view exists, -1 is passed through to analyticsTabFor as it is.
        return NeueTabsAdapter.analyticsTabFor(getCurrentItem());
    }

    private static Class<?> tag;
    /**
     * This field and feedFragment are not assigned in this class, and the methods here check them
     * for null before use.
     */
    ThreadListFragment threadListFragment;
    PeopleFragment feedFragment;
    ViewPager viewPager;
    InputMethodManager inputMethodManager;
    private SecureContextHelper toaster;
    private TaskScheduler preloader;
    LazyProvider<NuxAnalyticsLogger> analyticsLogger;
    private BadgeController badgeController;
    private AnalyticsTagger analyticsTagger;
    NeueTabsAdapter pagerAdapter;
    MenuItem searchMenuItem;
    /**
     * True while a search that was open when the fragment was hidden still needs collapsing.
     */
    private boolean resetSearchOnResume;
    /**
     * Restored from saved state and cleared by resetTabState.
     */
    CharSequence searchQuery;
    private ActionBarFragmentDelegate tabController;
    private PresenceExperimentSelector fragmentComponent;
    PresenceState messengerStore;
    private BannerController bannerController;
    int selectedTabIndex;
    /**
     * Read by logTabSwitch as the tab being left; it is not written in this class.
     */
    int previousTabIndex;
    int pendingTabIndex;
    TouchAction lastNavigationAction;
    Provider<AnalyticsTag> analyticsAppInterfaceProvider;
    private ThreadViewCallback tabListener;
    /**
     * 0 unless restored in onCreate. setupTabs and onAttachFragment both read it.
     */
    private int savedSelectedTab;
    private ErrorReporter errorReporter;

    static 
    {
        tag = MessengerHomeFragment.class;
    }
}
