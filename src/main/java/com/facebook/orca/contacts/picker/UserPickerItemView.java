/*
 * Renders one user row of the contact picker. setContactRow stores the row and calls bindRow,
 * which sets the name color and text and the tile with its badge. It then binds presence,
 * status-line visibility, status text, the two checkboxes and the optional popup menu anchor, in
 * that order. Nearly every choice depends on the row's style and on the user's source type. The
 * styles are messenger tab, Facebook tab, neue picker with or without presence, one line and two
 * line; the source type is Facebook, address book or other.
 */
package com.facebook.orca.contacts.picker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.AttrRes;
import com.facebook.CropResources;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StringRes;
import com.facebook.common.util.StringUtil;
import com.facebook.contacts.graphql.ChatContextHelper;
import com.facebook.contacts.graphql.ChatContextsGraphQLInterfaces.ChatContext;
import com.facebook.contacts.picker.ContactMessengerStatus;
import com.facebook.contacts.picker.ContactPickerRowMenuHandler;
import com.facebook.contacts.picker.ContactPickerRowSource;
import com.facebook.contacts.picker.ContactPickerRowStyle;
import com.facebook.contacts.picker.ContactPickerUserRow;
import com.facebook.orca.presence.PresenceIndicatorView;
import com.facebook.orca.presence.PresenceStatus;
import com.facebook.user.model.User;
import com.facebook.user.model.UserSourceType;
import com.facebook.user.tiles.UserTileParams;
import com.facebook.user.tiles.UserTileView;
import com.facebook.widget.CustomRelativeLayout;
import com.facebook.widget.text.SimpleVariableTextLayoutView;
import com.facebook.widget.tiles.TileType;

public final class UserPickerItemView extends CustomRelativeLayout {
  /**
   * Package-visible so ContactRowMenuClickListener can read the currently bound row when its menu
   * is opened; null until setContactRow.
   */
  ContactPickerUserRow contactRow;
  private SimpleVariableTextLayoutView nameView;
  private TextView statusView;
  private PresenceIndicatorView presenceIndicator;
  private ToggleButton pickedCheckBox;
  private ToggleButton secondaryPickedCheckBox;
  private UserTileView tileView;
  /**
   * Shown, and given a fresh click listener, only when the row has a menu handler.
   */
  private View popupMenuAnchor;

  public UserPickerItemView(Context context) {
    this(context, AttrRes.contactPickerItemStyle);
  }

  /**
   * Private because the public constructor always passes the contact picker item style attribute;
   * child views are looked up once here and reused on every bind.
   */
  private UserPickerItemView(Context context, int defStyle) {
    super(context, null, defStyle);
    setContentView(LayoutResourceIds.orca_contact_picker_list_item);
    this.nameView = (SimpleVariableTextLayoutView) getView(IdRes.contact_name);
    this.statusView = (TextView) getView(IdRes.contact_status);
    this.tileView = (UserTileView) getView(IdRes.contact_user_tile_image);
    this.presenceIndicator = (PresenceIndicatorView) getView(IdRes.contact_presence_indicator);
    this.pickedCheckBox = (ToggleButton) getView(IdRes.is_picked_checkbox);
    this.secondaryPickedCheckBox = (ToggleButton) getView(IdRes.is_picked_secondary_checkbox);
    this.popupMenuAnchor = getView(IdRes.popup_menu_anchor);
  }

  private void bindRow() {
    User user = this.contactRow.getUser();
    // Only the neue picker colors the name: picked rows use the primary neue color, unpicked rows
    // a fixed color int. Other styles keep whatever color the view already had.
    if (isNeuePicker()) {
      if (this.contactRow.isPicked()) {
        this.nameView.setTextColor(getResources().getColor(CropResources.orca_neue_primary));
      } else {
        this.nameView.setTextColor(-16777216);
      }
    }
    this.nameView.setText(user.getDisplayName());
    // getBadge decides which overlay the user tile carries.
    this.tileView.setParams(UserTileParams.forUser(user, getBadge()));
    bindPresence();
    bindStatusVisibility();
    bindStatusText();
    bindCheckBoxes();
    ContactPickerRowMenuHandler menuHandler = this.contactRow.getMenuHandler();
    if (menuHandler != null) {
      this.popupMenuAnchor.setVisibility(View.VISIBLE);
      // setOnClickListener replaces the previous row's listener, so the menu always targets the
      // row bound last.
      this.popupMenuAnchor.setOnClickListener(new ContactRowMenuClickListener(this, menuHandler));
      return;
    }
    this.popupMenuAnchor.setVisibility(View.GONE);
  }

  /**
   * Example: take an online Facebook user with no nearby chat context who is not available on
   * mobile. In a TWO_LINE row it misses the first check and the messenger-tab and Facebook-tab
   * branches, reaching the last branch and getting ONLINE. In a FACEBOOK_TAB row the same user
   * gets AVAILABLE_ON_WEB, because that branch counts isOnline as web availability.
   */
  private void bindPresence() {
    // Messenger-tab rows without presence text, and neue-picker rows that came from autocomplete,
    // hide the indicator before any user-type check.
    if ((isMessengerTab() && this.contactRow.getPresenceText() == null) || (isNeuePicker() && this.contactRow.getRowSource() == ContactPickerRowSource.AUTO_COMPLETE)) {
      // The indicator still takes its space in the layout.
      this.presenceIndicator.setVisibility(View.INVISIBLE);
      return;
    } else if (this.contactRow.getUser().getType() == UserSourceType.FACEBOOK) {
      this.presenceIndicator.setVisibility(View.VISIBLE);
      // For messenger-tab rows the earlier check already returned when the presence text was null,
      // so here the text is shown alongside status NONE.
      if (isMessengerTab() && this.contactRow.getPresenceText() != null) {
        this.presenceIndicator.setStatusWithText(PresenceStatus.NONE, this.contactRow.getPresenceText());
        return;
      } else if (isFacebookTab() || isNeuePickerWithPresence()) {
        // Mobile availability takes precedence over web; online counts as web here.
        this.presenceIndicator.setTextColor(getResources().getColor(CropResources.neue_presence_text_color));
        if (this.contactRow.isAvailableOnMobile()) {
          this.presenceIndicator.setStatus(PresenceStatus.AVAILABLE_ON_MOBILE);
          return;
        } else if (this.contactRow.isAvailableOnWeb() || this.contactRow.isOnline()) {
          this.presenceIndicator.setStatus(PresenceStatus.AVAILABLE_ON_WEB);
          return;
        } else {
          this.presenceIndicator.setStatus(PresenceStatus.NONE);
          return;
        }
      } else {
        // The only place the row's show-icon flag is applied. Precedence is nearby chat context,
        // then online, then pushable, then none.
        this.presenceIndicator.setShowIcon(this.contactRow.shouldShowPresenceIcon());
        if (hasActiveChatContext()) {
          this.presenceIndicator.setStatus(PresenceStatus.NEARBY);
          return;
        } else if (this.contactRow.isOnline()) {
          this.presenceIndicator.setStatus(PresenceStatus.ONLINE);
          return;
        } else if (this.contactRow.isPushable()) {
          // Only one-line rows put the presence text into the indicator; two-line rows show it in
          // the status view through bindPresenceText instead.
          if (isOneLine()) {
            this.presenceIndicator.setStatusWithText(PresenceStatus.PUSHABLE, this.contactRow.getPresenceText());
            return;
          }
          this.presenceIndicator.setStatus(PresenceStatus.PUSHABLE);
          return;
        } else {
          this.presenceIndicator.setStatus(PresenceStatus.NONE);
          return;
        }
      }
    } else {
      this.presenceIndicator.setStatus(PresenceStatus.NONE);
      return;
    }
  }

  /**
   * Example: take a Facebook user with no chat context who is not new, is offline and is not
   * pushable, but has a timezone. The status line shows only in TWO_LINE rows; with neither
   * timezone nor locale it is hidden in every style. Address-book users show it only in TWO_LINE
   * rows, and any other source type is always hidden.
   */
  private void bindStatusVisibility() {
    boolean showStatus;
    User user = this.contactRow.getUser();
    boolean twoLine = isTwoLine();
    if (user.getType() == UserSourceType.FACEBOOK) {
      // A chat context or new-contact status makes the line visible in every row style.
      if (this.contactRow.getChatContext() != null || this.contactRow.isNewMessengerContact()) {
        showStatus = true;
      } else if (this.contactRow.isOnline() || this.contactRow.isPushable()) {
        showStatus = twoLine;
      } else if (user.getTimezone() == null && user.getLocale() == null) {
        showStatus = false;
      } else {
        showStatus = twoLine;
      }
    } else if (user.getType() != UserSourceType.ADDRESS_BOOK) {
      showStatus = false;
    } else {
      showStatus = twoLine;
    }
    this.statusView.setVisibility(showStatus ? View.VISIBLE : View.GONE);
  }

  /**
   * Text is set only for Facebook users, with the same priority as bindStatusVisibility: chat
   * context, then new contact, then two-line presence. Other users get the text cleared.
   */
  private void bindStatusText() {
    if (this.contactRow.getUser().getType() == UserSourceType.FACEBOOK) {
      if (this.contactRow.getChatContext() != null) {
        this.statusView.setText(this.contactRow.getChatContext().getStatus().getText());
      } else if (this.contactRow.isNewMessengerContact()) {
        this.statusView.setText(getContext().getString(StringRes.orca_new_messenger_contact_status));
      } else if (isTwoLine()) {
        bindPresenceText();
      }
    } else {
      this.statusView.setText(null);
    }
  }

  /**
   * Example: a pushable user whose presence text is not empty sees that text, otherwise the
   * generic mobile presence string. An online user always sees the active-now string, since online
   * is checked first.
   */
  private void bindPresenceText() {
    if (this.contactRow.isOnline()) {
      this.statusView.setText(StringRes.presence_active_now);
    } else if (this.contactRow.isPushable()) {
      if (!StringUtil.isEmpty(this.contactRow.getPresenceText())) {
        this.statusView.setText(this.contactRow.getPresenceText());
      } else {
        this.statusView.setText(StringRes.presence_mobile);
      }
    } else {
      bindSecondaryText();
    }
  }

  /**
   * Timezone takes precedence over locale. When both are null, the text is left unchanged;
   * bindStatusVisibility hides the view in that same case.
   */
  private void bindSecondaryText() {
    User user = this.contactRow.getUser();
    if (user.getTimezone() != null) {
      this.statusView.setText(user.getTimezone());
    } else if (user.getLocale() != null) {
      this.statusView.setText(user.getLocale());
    }
  }

  /**
   * Both checkboxes are shown or hidden together and always mirror the same picked state.
   */
  private void bindCheckBoxes() {
    if (this.contactRow.isPickable()) {
      this.pickedCheckBox.setVisibility(View.VISIBLE);
      this.pickedCheckBox.setChecked(this.contactRow.isPicked());
      this.secondaryPickedCheckBox.setVisibility(View.VISIBLE);
      this.secondaryPickedCheckBox.setChecked(this.contactRow.isPicked());
      return;
    }
    this.pickedCheckBox.setVisibility(View.GONE);
    this.secondaryPickedCheckBox.setVisibility(View.GONE);
  }

  /**
   * Example: a MESSENGER_TAB row for a user whose status is ON_MESSENGER gets the MESSENGER badge,
   * and any other status gets FACEBOOK. ONE_LINE and TWO_LINE rows get no badge.
   */
  private TileType getBadge() {
    if (isMessengerTab() || isNeuePicker() || isNeuePickerWithPresence() || isFacebookTab()) {
      return this.contactRow.getMessengerStatus() == ContactMessengerStatus.ON_MESSENGER ? TileType.MESSENGER : TileType.FACEBOOK;
    } else {
      return TileType.NONE;
    }
  }

  private boolean isNeuePickerWithPresence() {
    return this.contactRow.getRowStyle() == ContactPickerRowStyle.NEUE_PICKER_WITH_PRESENCE;
  }

  private boolean isNeuePicker() {
    return this.contactRow.getRowStyle() == ContactPickerRowStyle.NEUE_PICKER;
  }

  private boolean isMessengerTab() {
    return this.contactRow.getRowStyle() == ContactPickerRowStyle.MESSENGER_TAB;
  }

  private boolean isFacebookTab() {
    return this.contactRow.getRowStyle() == ContactPickerRowStyle.FACEBOOK_TAB;
  }

  private boolean isTwoLine() {
    return this.contactRow.getRowStyle() == ContactPickerRowStyle.TWO_LINE;
  }

  private boolean isOneLine() {
    return this.contactRow.getRowStyle() == ContactPickerRowStyle.ONE_LINE;
  }

  /**
   * A row without a chat context is never nearby; otherwise ChatContextHelper decides.
   */
  private boolean hasActiveChatContext() {
    ChatContext chatContext = this.contactRow.getChatContext();
    if (chatContext == null) {
      return false;
    }
    return ChatContextHelper.isNearby(chatContext);
  }

  public final ContactPickerUserRow getContactRow() {
    return this.contactRow;
  }

  /**
   * The row must not be null, because bindRow reads it immediately and every bind step
   * dereferences it.
   */
  public final void setContactRow(ContactPickerUserRow contactRow) {
    this.contactRow = contactRow;
    bindRow();
  }
}
