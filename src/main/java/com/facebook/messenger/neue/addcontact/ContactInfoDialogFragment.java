/*
 * Shows a contact card for one User in a dialog and lets the viewer open a message thread or, for
 * non-friends, delete the address-book contact. The User arrives as a Parcelable argument read in
 * onCreateDialog, which also hands ContactLoadListener to a ThreadSyncController load keyed by
 * that user; the loaded contact later fills the subtitle and the delete row. Presence services are
 * fetched in onCreate and used to format the status line both when the view is built and on each
 * resume. Opening the thread and showing the delete confirmation both end by dismissing this
 * dialog through the overridden dismiss.
 */
package com.facebook.messenger.neue.addcontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.AnimRes;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StyleRes;
import com.facebook.content.SecureContextHelper;
import com.facebook.base.context.ContextUtils;
import com.facebook.common.util.StringUtil;
import com.facebook.contacts.graphql.Contact;
import com.facebook.contacts.graphql.ContactGraphQLModels.ContactModel.NameEntriesModel;
import com.facebook.contacts.graphql.ContactPhone;
import com.facebook.contacts.server.DeleteContactParams;
import com.facebook.fbservice.service.FreshnessPolicy;
import com.facebook.graphql.enums.FriendshipStatus;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.ThreadViewSpec;
import com.facebook.orca.presence.ActiveTimeFormatter;
import com.facebook.orca.presence.LastActiveFormat;
import com.facebook.orca.threadview.ThreadSyncController;
import com.facebook.orca.threadview.ThreadViewActivity;
import com.facebook.presence.PresenceManager;
import com.facebook.user.model.RecipientInfo;
import com.facebook.user.model.User;
import com.facebook.user.tiles.UserTileParams;
import com.facebook.user.tiles.UserTileView;
import com.facebook.widget.tiles.TileType;
import com.facebook.ui.dialog.DialogUtil;
import com.google.common.collect.ImmutableList;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Dialog showing a User's tile, name, last-active status and a message button. The address-book
 * subtitle and the delete row come from `contact`, which ContactLoadListener sets once loaded.
 */
public final class ContactInfoDialogFragment extends DialogFragment {
    /**
     * Filled in onCreate(Bundle) together with lastActiveFormatter; updateStatus reads both, and
     * the fragment lifecycle runs onCreate before onCreateView and onResume.
     */
    private PresenceManager presenceManager;
    /**
     * Set in onCreateDialog(Bundle) rather than onCreate; openThreadView uses it to start the
     * thread activity.
     */
    private SecureContextHelper secureContextHelper;
    private com.facebook.orca.presence.ActiveTimeFormatter lastActiveFormatter;
    private User user;
    /**
     * These three TextViews are bound in onCreateView, so bindSubtitle, showDeleteOption and
     * updateStatus can only run once the view exists.
     */
    private TextView addressBookText;
    private TextView deleteContactText;
    private TextView statusText;
    /**
     * Package-visible: ContactLoadListener sets it; bindSubtitle, showDeleteOption and
     * showDeleteConfirmation dereference it without a null check, so it must be set before any of
     * them runs.
     */
    Contact contact;

    /**
     * onCreateDialog(Bundle) reads "dialog_user" back and throws through checkNotNull if it is absent, so
     * instances should come from this factory.
     */
    public static ContactInfoDialogFragment newInstance(User user) {
        ContactInfoDialogFragment frag = new ContactInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("dialog_user", user);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Builds up to two parts, the first address-book name and the first phone's display number,
     * and joins them with a spaced en dash. The name is kept only when StringUtil.isEmpty rejects
     * it and it differs from the contact's display name ignoring case. For example, "Rob" against
     * "Robert" with one phone gives "Rob – " followed by that number, while "robert" against
     * "Robert" leaves just the number. With neither part the text is set to an empty string.
     */
    void bindSubtitle() {
        ImmutableList.Builder<String> subtitles = ImmutableList.builder();
        if (!this.contact.getNameEntries().isEmpty()) {
            String addressBookName = ((NameEntriesModel) this.contact.getNameEntries().get(0)).getPrimaryField().getValue().getText();
            // Null-safe copies of both names, so the case-insensitive comparison below never runs
            // on a missing value.
            String defaultName = Strings.nullToEmpty(addressBookName);
            String displayName = Strings.nullToEmpty(this.contact.getName().getDisplayName());
            if (!StringUtil.isEmpty(addressBookName) && defaultName.compareToIgnoreCase(displayName) != 0) {
                subtitles.add(addressBookName);
            }
        }
        if (!this.contact.getPhones().isEmpty()) {
            subtitles.add(((ContactPhone) this.contact.getPhones().get(0)).getDisplayNumber());
        }
        this.addressBookText.setText(Joiner.on(" \u2013 ").skipNulls().join(subtitles.build()));
    }

    void showDeleteOption() {
        // Friends get no delete row here; for them the view is left as the layout inflated it.
        if (this.contact.getFriendshipStatus() != FriendshipStatus.ARE_FRIENDS) {
            this.deleteContactText.setVisibility(View.VISIBLE);
            this.deleteContactText.setOnClickListener(new DeleteContactClickListener(this));
        }
    }


    /**
     * Opens the thread with this user, then calls dismiss() on this fragment.
     */
    void openThreadView() {
        ThreadViewSpec threadViewSpec = ThreadViewSpec.forRecipient(RecipientInfo.fromUser(this.user));
        Intent intent = new Intent(getContext(), ThreadViewActivity.class);
        intent.putExtra("thread_view_spec", threadViewSpec);
        secureContextHelper.startActivity(intent, getContext());
        // getHostActivity throws when no Activity is found in the context chain, so this check
        // makes the transition optional rather than fatal.
        if (isHostedInActivity()) {
            getHostActivity().overridePendingTransition(AnimRes.orca_enter_from_right, AnimRes.orca_fading_exit);
        }
        dismiss();

    }

    /**
     * Walks the context chain looking for an Activity; getHostActivity repeats the same lookup.
     */
    private boolean isHostedInActivity() {
        return ContextUtils.findContextOfType(getContext(), Activity.class) != null;
    }

    private Activity getHostActivity() {
        Activity hostActivity = ContextUtils.findContextOfType(getContext(), Activity.class);
        if (hostActivity != null) {
            return hostActivity;
        }
        throw new IllegalStateException("Fragment is not hosted inside an activity");
    }

    /**
     * Passes both the contact id and the profile id to the confirmation dialog, which is shown
     * under "delete_contact_dialog_tag" before dismiss() is called.
     */
    void showDeleteConfirmation() {
        DeleteContactParams params = new DeleteContactParams(contact.getContactId(), contact.getProfileId());
        DeleteContactDialogLauncher.newInstance(params).show(getFragmentManager(), "delete_contact_dialog_tag");
        dismiss();
    }

    /**
     * Passes the user's last-active time and presence state to the formatter in its verbose form.
     * A null result hides the line and also clears any text left by an earlier call.
     */
    private void updateStatus(User user) {
        String formattedText = lastActiveFormatter.formatLastActive(
                presenceManager.getLastActive(user.getUserKey()),
                presenceManager.getPresenceState(user.getUserKey()),
                LastActiveFormat.VERBOSE);
        if (formattedText == null) {
            statusText.setVisibility(View.GONE);
            statusText.setText("");
        } else {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(formattedText);
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Runs again on every onResume call, so the status follows presence changes made after the view
        // was built.
        updateStatus(user);
    }

    /**
     * `user` is assigned only in onCreateDialog(Bundle), and this method dereferences it, so it relies on c
     * having run first.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResourceIds.orca_contact_info_dialog, container, false);
        UserTileView profileImageView = (UserTileView) view.findViewById(IdRes.contact_dialog_profile_image);
        TextView displayNameText = (TextView) view.findViewById(IdRes.display_name);
        addressBookText = (TextView) view.findViewById(IdRes.address_book_name_and_phone_number);
        deleteContactText = (TextView)view.findViewById(IdRes.delete_contact);
        statusText = (TextView)view.findViewById(IdRes.contact_status);
        Button messageButton = (Button) view.findViewById(IdRes.message_button);

        User currentUser = user;
        // Messenger users get a Messenger tile; everyone else gets a Facebook tile.
        profileImageView.setParams(
                UserTileParams.forUser(currentUser, currentUser.isMessengerUser()
                        ? TileType.MESSENGER
                        : TileType.FACEBOOK));
        displayNameText.setText(user.getDisplayName());
        updateStatus(currentUser);
        messageButton.setOnClickListener(new MessageButtonClickListener(this));
        return view;
    }

    @Override
    public final void dismiss() {
        // Routes every dismiss, including those from the click listeners, through
        // dismissAllowingStateLoss, which does not throw when the host's state has already been
        // saved.
        super.dismissAllowingStateLoss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called here, before the dialog is created, for the style to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.Theme_OrcaDialog_Neue);
        FbInjector injector = FbInjector.get(getContext());
        presenceManager = injector.getInstance(PresenceManager.class);
        lastActiveFormatter = (ActiveTimeFormatter) ActiveTimeFormatter.getInstance(injector);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        FbInjector injector = FbInjector.get(getContext());
        secureContextHelper = injector.getInstance(SecureContextHelper.class);

        Bundle arguments = getArguments();
        Preconditions.checkNotNull(arguments, "ContactInfoDialogFragment needs arguments");
        // checkNotNull returns its argument, so a missing "dialog_user" fails here with this
        // message instead of later in onCreateView.
        user = Preconditions.checkNotNull((User) arguments.getParcelable("dialog_user"), "ContactInfoDialogFragment needs a User");

        ThreadSyncController threadSyncController = (ThreadSyncController) ThreadSyncController.getInstance(injector);
        // The callback is set before load so that a result can reach ContactLoadListener, which
        // assigns contact; STALE_DATA_OKAY allows cached data to answer.
        threadSyncController.setCallback(new ContactLoadListener(this));
        threadSyncController.load(user.getUserKey(), FreshnessPolicy.STALE_DATA_OKAY);
        dialog.setCanceledOnTouchOutside(true);
        DialogUtil.applyContext(dialog);
        return dialog;
    }

}
