/*
 * Handles clicks on the people tab of the home fragment. Each click is first logged through the
 * fragment's NUX analytics logger together with the current app interface tag. The matching thread
 * is then opened with a source string starting with people_tab_. Contact clicks address the thread
 * by a recipient built from the contact's user, and thread clicks address it by the existing
 * thread key.
 */
package com.facebook.messenger.neue;

import com.facebook.analytics.tagging.AnalyticsTag;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.picker.ContactsSectionSource;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.messenger.neue.people.PeopleItemCallback;
import com.facebook.orca.analytics.NuxAnalyticsLogger;
import com.facebook.orca.contacts.picker.PickerItem;
import com.facebook.user.model.RecipientInfo;
import com.facebook.user.model.User;

final class PeopleTabClickListener
    implements PeopleItemCallback
{

    final MessengerHomeFragment fragment;

    PeopleTabClickListener(MessengerHomeFragment messengerhomefragment)
    {
        fragment = messengerhomefragment;
    }

    @Override
    public final void onContactItemClick(String s, Contact contact, int i, int j, int k)
    {
        // The contact is turned into a User once, and that user builds the recipient spec twice:
        // once for logging and once for opening.
        User user = ContactsSectionSource.toUser(contact);
        ((NuxAnalyticsLogger)fragment.analyticsLogger.get()).logPeopleContactClick(ThreadViewSpec.forRecipient(RecipientInfo.fromUser(user)), s, contact, i, j, k, (AnalyticsTag)fragment.analyticsAppInterfaceProvider.get());
        // The source ends with the contact id, e.g. a contact with id 42 gives people_tab_42.
        MessengerHomeFragment.openThread(fragment, ThreadViewSpec.forRecipient(RecipientInfo.fromUser(user)), (new StringBuilder()).append("people_tab_").append(contact.getId()).toString());
    }

    @Override
    public final void onThreadItemClick(ThreadSummary threadsummary, String s, PickerItem pickeritem, int i, int j, int k)
    {
        ((NuxAnalyticsLogger)fragment.analyticsLogger.get()).logPeopleItemClick(ThreadViewSpec.forThreadKey(threadsummary.getThreadKey()), s, pickeritem, i, j, k, (AnalyticsTag)fragment.analyticsAppInterfaceProvider.get());
        // The source ends with the picker item's key as a string, e.g. a key printing as t123
        // gives people_tab_t123.
        MessengerHomeFragment.openThread(fragment, ThreadViewSpec.forThreadKey(threadsummary.getThreadKey()), (new StringBuilder()).append("people_tab_").append(pickeritem.getKey().toString()).toString());
    }
}
