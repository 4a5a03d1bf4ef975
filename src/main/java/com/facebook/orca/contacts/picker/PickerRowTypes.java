/*
 * Holds one static instance of each of the six stateless marker row classes. Because those classes
 * carry no fields, a single shared object of each serves every picker list that needs that kind of
 * row.
 */
package com.facebook.orca.contacts.picker;

import com.facebook.contacts.picker.ContactPickerRow;

public final class PickerRowTypes {
  public static final ContactPickerRow ROW_TYPE_A = new PickerRowTypeA();
  public static final ContactPickerRow ROW_TYPE_B = new PickerRowTypeB();
  public static final ContactPickerRow ROW_TYPE_C = new PickerRowTypeC();
  public static final ContactPickerRow ROW_TYPE_D = new PickerRowTypeD();
  public static final ContactPickerRow ROW_TYPE_E = new PickerRowTypeE();
  public static final ContactPickerRow ROW_TYPE_F = new PickerRowTypeF();
}
