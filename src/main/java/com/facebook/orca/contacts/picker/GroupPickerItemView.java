/*
 * Renders one group thread row in the contact picker. The constructor inflates the group layout,
 * looks up its child views once and takes the formatter and tile factory from the injector.
 * setContactRow stores the row and binds it at once. Each call redraws the name, the tile, the
 * optional description and the presence from the row's ThreadSummary. A single ThreadViewModel
 * built per bind feeds both the name and description views.
 */
package com.facebook.orca.contacts.picker;

import android.content.Context;
import android.view.View;

import com.facebook.AttrRes;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.inject.FbInjector;
import com.facebook.messaging.model.threads.ThreadSummary;
import com.facebook.messaging.ui.name.ThreadNameView;
import com.facebook.orca.photos.tiles.ThreadTileViewDataFactory;
import com.facebook.orca.presence.PresenceIndicatorView;
import com.facebook.orca.presence.PresenceStatus;
import com.facebook.orca.threadview.ThreadViewModel;
import com.facebook.widget.CustomRelativeLayout;
import com.facebook.widget.tiles.ThreadTileView;

public class GroupPickerItemView extends CustomRelativeLayout {
  private static final Class<?> TAG = GroupPickerItemView.class;
  private final ThreadNameView groupDescriptionView;
  private final ThreadNameView groupNameView;
  private final ThreadTileView groupTileView;
  /**
   * Null until setContactRow is called; bindGroup and bindPresence dereference it and are reached
   * only from setContactRow.
   */
  private ContactPickerGroupRow contactRow;
  private final View dividerView;
  private final PresenceIndicatorView presenceIndicator;
  private final ThreadTileViewDataFactory tileDataFactory;
  /**
   * Converts a ThreadSummary into the ThreadViewModel shown by the name and description views.
   */
  private final com.facebook.orca.common.ui.widgets.text.ParticipantInfoFactory summaryFormatter;

  public GroupPickerItemView(Context context) {
    this(context, AttrRes.contactPickerItemStyle);
  }

  /**
   * Private because the public constructor always supplies the contact picker item style
   * attribute.
   */
  private GroupPickerItemView(Context context, int defStyle) {
    super(context, null, defStyle);
    setContentView(LayoutResourceIds.orca_contact_picker_list_group_item);
    this.groupNameView = (ThreadNameView) getView(IdRes.group_name);
    this.groupDescriptionView = (ThreadNameView) getView(IdRes.group_description);
    this.groupTileView = (ThreadTileView) getView(IdRes.contact_group_tile_image);
    this.presenceIndicator = (PresenceIndicatorView) getView(IdRes.contact_group_presence_indicator);
    this.dividerView = getView(IdRes.contact_divider);
    FbInjector injector = FbInjector.get(context);
    this.summaryFormatter = injector.getInstance(com.facebook.orca.common.ui.widgets.text.ParticipantInfoFactory.class);
    this.tileDataFactory = injector.getInstance(ThreadTileViewDataFactory.class);
  }

  private void bindGroup() {
    ThreadSummary summary = this.contactRow.getThreadSummary();
    // Built once per bind and reused for both the name and the description, so they stay
    // consistent.
    ThreadViewModel viewModel = this.summaryFormatter.fromThreadSummary(summary);
    this.groupNameView.setData(viewModel);
    // The tile data is derived from the summary itself, not from the view model.
    this.groupTileView.setThreadTileViewData(this.tileDataFactory.getThreadTileViewData(summary));
    // When hidden, the description is set to GONE so it takes no layout space; its previous data
    // is not reset.
    if (summary.shouldShowDescription()) {
      this.groupDescriptionView.setData(viewModel);
      this.groupDescriptionView.setVisibility(View.VISIBLE);
    } else {
      this.groupDescriptionView.setVisibility(View.GONE);
    }
    bindPresence();
  }

  private void bindPresence() {
    // The icon flag comes straight from the row and is applied regardless of which status follows.
    this.presenceIndicator.setShowIcon(this.contactRow.shouldShowPresenceIcon());
    // Groups show only two states, ONLINE when the row reports online and NONE otherwise.
    if (this.contactRow.isOnline()) {
      this.presenceIndicator.setStatus(PresenceStatus.ONLINE);
      return;
    }
    this.presenceIndicator.setStatus(PresenceStatus.NONE);
  }

  public ContactPickerGroupRow getContactRow() {
    return this.contactRow;
  }

  public void setContactRow(ContactPickerGroupRow contactRow) {
    this.contactRow = contactRow;
    bindGroup();
  }
}
