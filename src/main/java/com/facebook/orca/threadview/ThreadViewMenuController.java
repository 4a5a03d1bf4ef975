/*
 * Builds and handles the options menu of a thread view. initialize must run first. It stores the
 * host, fragment manager and view mode, initialises the action handler and registers a
 * ContactLoadCallback on the sync controller. setThreadViewSpec selects the thread or user and
 * clears the contact; loadContact then asks the sync controller for the other user's contact.
 * populateMenu trims the inflated menu by contact, management rights and mode, and
 * handleMenuItemClick routes the chosen item to ThreadActionHandler or a dialog.
 */
package com.facebook.orca.threadview;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.facebook.IdRes;
import com.facebook.IntegerResourceIds;
import com.facebook.MenuResourceIds;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactPhone;
import com.facebook.fbservice.service.FreshnessPolicy;
import com.facebook.inject.InjectorLike;
import com.facebook.messaging.model.threads.ThreadParticipant;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.chatheads.annotations.IsChatHeadsEnabled;
import com.facebook.orca.deletethread.DeleteThreadDialogFragment;
import com.facebook.orca.participants.ParticipantResolver;
import com.facebook.orca.threads.ThreadSummaryResolver;
import com.facebook.user.model.UserKey;

import javax.inject.Inject;
import javax.inject.Provider;

public class ThreadViewMenuController {
   private static final Class<?> TAG = ThreadViewMenuController.class;
  
  private final Resources resources;
  private final ThreadSummaryResolver threadStore;
  private final ParticipantResolver participantResolver;
  private final ThreadActionHandler threadActionHandler;
  /**
   * Null until setThreadViewSpec is called; canManageThread, getOtherUserKey and
   * handleMenuItemClick treat null as nothing to act on.
   */
  private ThreadViewSpec threadViewSpec;
  ThreadViewHost threadViewHost;
  private FragmentManager fragmentManager;
  
  private final ThreadSyncController threadSyncController;
  
  private final Provider<Boolean> chatHeadsEnabled;
  
  /**
   * Contact of the other participant, or null. It is reset on every new spec, and populateMenu
   * adds call items for its phones only when it is set.
   */
  Contact contact;
  
  /**
   * Set by initialize; it decides whether the chat head and full view items are removed.
   */
  private ThreadViewMode threadViewMode;
  
  @Inject
  public ThreadViewMenuController(Resources resources, ThreadSummaryResolver threadStore, ThreadSyncController threadSyncController, ParticipantResolver participantResolver, ThreadActionHandler threadActionHandler, @IsChatHeadsEnabled Provider<Boolean> chatHeadsEnabled) {
    this.resources = resources;
    this.threadStore = threadStore;
    this.threadSyncController = threadSyncController;
    this.participantResolver = participantResolver;
    this.threadActionHandler = threadActionHandler;
    this.chatHeadsEnabled = chatHeadsEnabled;
  }

  public static ThreadViewMenuController getInstance(InjectorLike injector) {
    return createInstance(injector);
  }

  private static ThreadViewMenuController createInstance(InjectorLike injector) {
    return new ThreadViewMenuController(injector.getInstanceOf(Resources.class), injector.getInstanceOf(ThreadSummaryResolver.class),
        (ThreadSyncController) ThreadSyncController.getInstance(injector), injector.getInstanceOf(ParticipantResolver.class),
        (ThreadActionHandler) ThreadActionHandler.getInstance(injector), injector.getAnnotatedClassProvider(Boolean.class, IsChatHeadsEnabled.class));
  }

  /**
   * True only for a thread spec, not a user spec, whose thread is known, not canonical, editable
   * and manageable. The group management items depend on it.
   */
  private boolean canManageThread()
  {
    if ((threadViewSpec == null) || (threadViewSpec.isUserSpec())) {
      return false;
    }
    
    ThreadSummary thread = threadStore.getThreadSummary(threadViewSpec.getThreadId());
    if ((thread != null) && (!thread.isCanonical()) && (thread.isEditable()) && (thread.canManage())) {
      return true;
    }
    return false;
  }
  
  /**
   * For a user spec the key comes straight from the spec. For a thread spec it comes from the
   * resolver's other participant, and null is returned when there is none.
   */
  private UserKey getOtherUserKey()
  {
    if (threadViewSpec == null) {
      return null;
    }
    if (threadViewSpec.isUserSpec()) {
      return threadViewSpec.getUserKey();
    }
    
    ThreadSummary thread = threadStore.getThreadSummary(threadViewSpec.getThreadId());
    ThreadParticipant otherParticipant = participantResolver.getOtherParticipant(thread);
    
    if (otherParticipant != null) {
      return otherParticipant.getUserKey();
    }
    return null;
  }
  

  public final ThreadViewSpec getThreadViewSpec()
  {
    return threadViewSpec;
  }

  public final void setFragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }
  
  public final void populateMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(MenuResourceIds.thread_view_fragment_menu_neue, menu);
    
    if (contact == null) {
      menu.removeItem(IdRes.timeline);
    } else {
      // One call item per phone number, ordered after the free call item
      int numberIndex = 0;
      for (ContactPhone phoneNumber : contact.getPhones()) {
        // Each number gets the order menu_free_call_order plus its position, e.g. with a base of
        // 10 the first two phones get 11 and 12. Its title is the display number, which
        // handleMenuItemClick later matches.
        menu.add(
            IdRes.menu_group_phone_numbers, 
            IdRes.menu_item_call_number, 
            resources.getInteger(IntegerResourceIds
            .menu_free_call_order) + 
            ++numberIndex, 
            phoneNumber.getDisplayNumber());
      }
    }
    
    // The view, add, name, photo and leave items are kept only for manageable threads.
    if (!canManageThread()) {
      menu.removeItem(IdRes.view_people);
      menu.removeItem(IdRes.add_people);
      menu.removeItem(IdRes.name_thread);
      menu.removeItem(IdRes.set_photo);
      menu.removeItem(IdRes.leave_conversation);
    }
    
    // Chat head opening is hidden inside a chat head and whenever chat heads are disabled.
    if ((threadViewMode == ThreadViewMode.FOR_CHAT_HEAD) || 
      (!((Boolean)chatHeadsEnabled.get()).booleanValue())) {
      menu.removeItem(IdRes.open_chat_head);
    }
    
    // The full view item is hidden when the menu is already in the app view.
    if (threadViewMode == ThreadViewMode.FOR_APP) {
      menu.removeItem(IdRes.open_full_view);
    }
    
    if (!threadViewSpec.hasThreadId()) {
      menu.removeItem(IdRes.notifications);
    }
  }

  /**
   * Switching specs drops the old contact and cancels any contact load still running for the
   * previous spec.
   */
  public final void setThreadViewSpec(ThreadViewSpec threadViewSpec) {
    this.threadViewSpec = threadViewSpec;
    contact = null;
    threadSyncController.cancel();
  }

  public final void initialize(ThreadViewHost host, FragmentManager fragmentManager, ThreadViewMode threadViewMode) {
    threadViewHost = host;
    this.fragmentManager = fragmentManager;
    threadActionHandler.init();
    this.threadViewMode = threadViewMode;
    
    // Registers a ContactLoadCallback bound to this controller on the sync controller that
    // loadContact uses.
    threadSyncController.setCallback(new ContactLoadCallback(this));
  }
  
  public final boolean handleMenuItemClick(MenuItem item, String threadNotificationSettingsActivityClassName)
  {
    if (threadViewSpec == null) {
      return false;
    }
    
    int menuItemId = item.getItemId();
    
    ThreadSummary thread = null;
    // The thread is looked up only when it can be managed; otherwise it stays null. A manageable
    // thread missing from the store makes the click unhandled for every item.
    if (canManageThread()) {
      thread = threadStore.getThreadSummary(threadViewSpec.getThreadId());
      if (thread == null)
      {
        return false;
      }
    }
    if (menuItemId == IdRes.notifications) {
      threadActionHandler.showNotificationSettings(threadViewSpec,
          threadNotificationSettingsActivityClassName);
      return true;
    }
    
    if (menuItemId == IdRes.open_chat_head) {
      threadActionHandler.openChatHead(threadViewSpec);
      return true;
    }
    
    if (menuItemId == IdRes.open_full_view) {
      // Consumed with no action in this controller.
      return true;
    }
    
    if (menuItemId == IdRes.timeline) {
      threadActionHandler.openTimeline(contact, fragmentManager);
      return true;
    }
    
    if (menuItemId == IdRes.view_people) {
      ThreadActionHandler.showPeople(fragmentManager, thread);
      return true;
    }
    
    if (menuItemId == IdRes.add_people) {
      threadActionHandler.addPeople(threadViewSpec.getThreadId());
      return true;
    }
    
    if (menuItemId == IdRes.name_thread) {
      ThreadActionHandler.showNameThreadDialog(fragmentManager, threadViewSpec.getThreadId());
      return true;
    }
    
    if (menuItemId == IdRes.set_photo) {
      threadActionHandler.setPhoto(thread);
      return true;
    }
    
    if (menuItemId == IdRes.leave_conversation) {
      ThreadActionHandler.leaveConversation(fragmentManager, threadViewSpec.getThreadId());
      return true;
    }
    
    if (menuItemId == IdRes.delete) {
      DeleteThreadDialogFragment.newInstance(threadViewSpec.getThreadId()).show(fragmentManager, "deleteThreadDialog");
      return true;
    }
    
    if (menuItemId == IdRes.menu_item_call_number) {
      // Call items share one id, so the number is found by comparing each phone's display number
      // with the item's title; no match falls through to false.
      for (ContactPhone phoneNumber : contact.getPhones()) {
        if (phoneNumber.getDisplayNumber().equals(item.getTitle())) {
          threadActionHandler.callNumber(phoneNumber.getUniversalNumber());
          return true;
        }
      } }
    return false;
  }

  public final void loadContact()
  {
    // Nothing is loaded while a contact is already held. Otherwise any earlier load is cancelled
    // before a new one starts.
    if (contact == null) {
      threadSyncController.cancel();
      UserKey otherUserKey = getOtherUserKey();
      if (otherUserKey != null) {
        // Reads contact data without checking the server; when no other user key is found, nothing
        // is loaded.
        threadSyncController.load(otherUserKey, FreshnessPolicy.DO_NOT_CHECK_SERVER);
      }
    }
  }
}
