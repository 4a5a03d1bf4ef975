/*
 * Mutable view model of one person in the picker: it wraps a User that never changes and holds the
 * flags and texts a source fills in by chaining setters, each of which writes one field and
 * returns the same row. Nothing is computed here; getters give back exactly what was last set, or
 * the defaults below. ContactsSectionSource fills the presence fields from one presence state, so
 * online, pushable and the two availability flags agree only when they are set together.
 */
package com.facebook.contacts.picker;

import com.facebook.contacts.graphql.ChatContextsGraphQLInterfaces.ChatContext;
import com.facebook.user.model.User;

import javax.annotation.Nullable;

/**
 * A person in the contact picker, with what the row shows of them: their presence, their chat
 * context, and whether they are picked. The setters return the row, so that a source can chain
 * them.
 */
public class ContactPickerUserRow implements ContactPickerRow {
  private final User user;
  /**
   * Defaults a source keeps unless it calls the setter: a one-line row from the contacts list.
   */
  private ContactPickerRowStyle rowStyle = ContactPickerRowStyle.ONE_LINE;
  private ContactPickerRowSource rowSource = ContactPickerRowSource.CONTACTS;
  /**
   * These four start null, and the row works without any of them.
   */
  @Nullable private String presenceText;
  @Nullable private ChatContext chatContext;
  @Nullable private ContactMessengerStatus messengerStatus;
  @Nullable private ContactPickerRowMenuHandler menuHandler;
  /**
   * All boolean flags start false except showPresenceIcon, so a new row is neither picked nor
   * pickable until a source says so.
   */
  private boolean picked;
  private boolean pickable;
  private boolean online;
  private boolean pushable;
  private boolean availableOnMobile;
  private boolean availableOnWeb;
  private boolean newMessengerContact;
  /**
   * Starts true, so the presence icon shows unless a source turns it off.
   */
  private boolean showPresenceIcon = true;

  public ContactPickerUserRow(User user) {
    this.user = user;
  }

  public User getUser() {
    return user;
  }

  public ContactPickerRowStyle getRowStyle() {
    return rowStyle;
  }

  public ContactPickerUserRow setRowStyle(ContactPickerRowStyle rowStyle) {
    this.rowStyle = rowStyle;
    return this;
  }

  public ContactPickerRowSource getRowSource() {
    return rowSource;
  }

  public ContactPickerUserRow setRowSource(ContactPickerRowSource rowSource) {
    this.rowSource = rowSource;
    return this;
  }

  /** The short presence line, such as when the person was last active; null when none. */
  @Nullable
  public String getPresenceText() {
    return presenceText;
  }

  public ContactPickerUserRow setPresenceText(@Nullable String presenceText) {
    this.presenceText = presenceText;
    return this;
  }

  @Nullable
  public ChatContext getChatContext() {
    return chatContext;
  }

  public ContactPickerUserRow setChatContext(@Nullable ChatContext chatContext) {
    this.chatContext = chatContext;
    return this;
  }

  @Nullable
  public ContactMessengerStatus getMessengerStatus() {
    return messengerStatus;
  }

  /**
   * Passing null sets the field back to its starting null state.
   */
  public ContactPickerUserRow setMessengerStatus(ContactMessengerStatus messengerStatus) {
    this.messengerStatus = messengerStatus;
    return this;
  }

  @Nullable
  public ContactPickerRowMenuHandler getMenuHandler() {
    return menuHandler;
  }

  public ContactPickerUserRow setMenuHandler(ContactPickerRowMenuHandler menuHandler) {
    this.menuHandler = menuHandler;
    return this;
  }

  public boolean isPicked() {
    return picked;
  }

  public ContactPickerUserRow setPicked(boolean picked) {
    this.picked = picked;
    return this;
  }

  public boolean isPickable() {
    return pickable;
  }

  public ContactPickerUserRow setPickable(boolean pickable) {
    this.pickable = pickable;
    return this;
  }

  /** Whether the person is active now. */
  public boolean isOnline() {
    return online;
  }

  /**
   * Sets only this flag; availableOnMobile and availableOnWeb are separate fields the caller must
   * keep in step.
   */
  public ContactPickerUserRow setOnline(boolean online) {
    this.online = online;
    return this;
  }

  /** Whether a message reaches the person's phone. */
  public boolean isPushable() {
    return pushable;
  }

  public ContactPickerUserRow setPushable(boolean pushable) {
    this.pushable = pushable;
    return this;
  }

  /**
   * ContactsSectionSource sets this true only when the person is available now and on a phone;
   * availableOnWeb covers available but not on a phone.
   */
  public boolean isAvailableOnMobile() {
    return availableOnMobile;
  }

  public ContactPickerUserRow setAvailableOnMobile(boolean availableOnMobile) {
    this.availableOnMobile = availableOnMobile;
    return this;
  }

  public boolean isAvailableOnWeb() {
    return availableOnWeb;
  }

  public ContactPickerUserRow setAvailableOnWeb(boolean availableOnWeb) {
    this.availableOnWeb = availableOnWeb;
    return this;
  }

  public boolean isNewMessengerContact() {
    return newMessengerContact;
  }

  public ContactPickerUserRow setNewMessengerContact(boolean newMessengerContact) {
    this.newMessengerContact = newMessengerContact;
    return this;
  }

  public boolean shouldShowPresenceIcon() {
    return showPresenceIcon;
  }

  public ContactPickerUserRow setShowPresenceIcon(boolean showPresenceIcon) {
    this.showPresenceIcon = showPresenceIcon;
    return this;
  }
}
