/*
 * Holds a promotion's fields as final public values, set from their JSON properties or by the full
 * constructor when rebuilt from a parcel. The nested ContextualFilter, ImageParameters and Action
 * are parcelable values of their own; writeToParcel writes them in field order, and the CREATORs
 * read them back in the same order. Collections may be null after JSON reading, so getAttributes,
 * getContextualFilters and getPromotionIdMap return empty immutable collections instead. Parceling
 * goes through these getters, so a null collection comes back from a parcel as an empty one.
 */
package com.facebook.quickpromotion.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A promotion as the server describes it: what it shows, the actions it offers and the
 * conditions it is shown under. It is read from JSON and travels in parcels, as the data of an
 * interstitial and as the extra of the screen that shows it.
 */
public class QuickPromotionDefinition implements Parcelable {
  @JsonProperty("promotion_id")
  public final String promotionId;

  @JsonProperty("title")
  public final String title;

  @JsonProperty("content")
  public final String content;

  @JsonProperty("image")
  public final ImageParameters imageParams;

  @JsonProperty("primary_action")
  public final Action primaryAction;

  @JsonProperty("secondary_action")
  public final Action secondaryAction;

  @JsonProperty("contextual_filters")
  public final List<ContextualFilter> contextualFilters;

  /**
   * Private, unlike the other fields, so it is read through getAttributes, which never returns
   * null.
   */
  @JsonProperty("attributes")
  private final Set<PromotionAttribute> attributes;

  public QuickPromotionDefinition() {
    // Every field starts null, and fields absent from the JSON keep that null.
    this(null, null, null, null, null, null, null, null);
  }

  public QuickPromotionDefinition(String promotionId, String title, String content,
      ImageParameters imageParams, Action primaryAction, Action secondaryAction,
      List<ContextualFilter> contextualFilters, Set<PromotionAttribute> attributes) {
    this.promotionId = promotionId;
    this.title = title;
    this.content = content;
    this.imageParams = imageParams;
    this.primaryAction = primaryAction;
    this.secondaryAction = secondaryAction;
    this.contextualFilters = contextualFilters;
    this.attributes = attributes;
  }

  public Collection<PromotionAttribute> getAttributes() {
    // A missing attributes set reads as empty, so callers can loop without a null check.
    return attributes == null ? ImmutableSet.<PromotionAttribute>of() : attributes;
  }

  public List<ContextualFilter> getContextualFilters() {
    // A promotion with no conditions gives an empty list; writeToParcel relies on this to write a
    // count of 0.
    return contextualFilters == null ? ImmutableList.<ContextualFilter>of() : contextualFilters;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order of writes here must match createFromParcel exactly; a field added or moved on one
    // side only shifts every later read.
    dest.writeString(promotionId);
    dest.writeString(title);
    dest.writeString(content);
    // writeParcelable records the class name before the object and writes a null as a null name,
    // so a missing image or action comes back as null.
    dest.writeParcelable(imageParams, flags);
    dest.writeParcelable(primaryAction, flags);
    dest.writeParcelable(secondaryAction, flags);
    // writeTypedList writes the count and then each filter through its own writeToParcel;
    // createTypedArrayList reads the same layout back.
    dest.writeTypedList(getContextualFilters());
    // Attributes travel as their enum names and come back through valueOf, which needs an exact
    // match; names written here are always valid constants.
    List<String> names = new ArrayList<>();
    for (PromotionAttribute attribute : getAttributes()) {
      names.add(attribute.name());
    }
    dest.writeStringList(names);
  }

  public static final Parcelable.Creator<QuickPromotionDefinition> CREATOR =
      new Parcelable.Creator<QuickPromotionDefinition>() {
        @Override
        public QuickPromotionDefinition createFromParcel(Parcel source) {
          // Passing this class's loader lets readParcelable resolve the nested classes by the
          // names that writeParcelable recorded.
          ClassLoader loader = QuickPromotionDefinition.class.getClassLoader();
          String promotionId = source.readString();
          String title = source.readString();
          String content = source.readString();
          ImageParameters image = source.readParcelable(loader);
          Action primary = source.readParcelable(loader);
          Action secondary = source.readParcelable(loader);
          List<ContextualFilter> filters = source.createTypedArrayList(ContextualFilter.CREATOR);
          // Attributes come back as an immutable set, and a name that appears twice is kept once.
          ImmutableSet.Builder<PromotionAttribute> attributes = ImmutableSet.builder();
          for (String name : source.createStringArrayList()) {
            attributes.add(PromotionAttribute.valueOf(name));
          }
          return new QuickPromotionDefinition(promotionId, title, content, image, primary,
              secondary, filters, attributes.build());
        }

        @Override
        public QuickPromotionDefinition[] newArray(int size) {
          return new QuickPromotionDefinition[size];
        }
      };

  /**
   * One condition of the promotion: its type, the value the type's filter compares against, and
   * whether a client without that filter may show the promotion anyway.
   */
  public static class ContextualFilter implements Parcelable {
    @JsonProperty("type")
    public final ContextualFilterType type;

    @JsonProperty("value")
    public final String value;

    @JsonProperty("pass_if_not_supported")
    public final boolean passIfNotSupported;

    /** The promotions an aggregate condition counts over, by id. */
    @JsonProperty("promotion_id_map")
    private final Map<String, Object> promotionIdMap;

    public ContextualFilter() {
      // JSON that omits the type keeps UNKNOWN rather than null, so writeToParcel always has a
      // constant name to write.
      this(ContextualFilterType.UNKNOWN, null, false, null);
    }

    public ContextualFilter(ContextualFilterType type, String value, boolean passIfNotSupported,
        Map<String, Object> promotionIdMap) {
      this.type = type;
      this.value = value;
      this.passIfNotSupported = passIfNotSupported;
      this.promotionIdMap = promotionIdMap;
    }

    public Map<String, Object> getPromotionIdMap() {
      // An aggregate condition may come without a map; an empty immutable map is returned in its
      // place.
      return promotionIdMap == null ? ImmutableMap.<String, Object>of() : promotionIdMap;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The type is written as its name and read back through valueOf; UNKNOWN, which fromString
      // gives for unknown text, is a constant itself, so it survives the round trip.
      dest.writeString(type.name());
      dest.writeString(value);
      // The flag is written as 1 or 0, and the reader treats only 1 as true.
      dest.writeInt(passIfNotSupported ? 1 : 0);
      // writeMap writes each key and value with writeValue, so the values must be types a Parcel
      // can write.
      dest.writeMap(getPromotionIdMap());
    }

    public static final Parcelable.Creator<ContextualFilter> CREATOR =
        new Parcelable.Creator<ContextualFilter>() {
          @Override
          public ContextualFilter createFromParcel(Parcel source) {
            ContextualFilterType type = ContextualFilterType.valueOf(source.readString());
            String value = source.readString();
            boolean passIfNotSupported = source.readInt() == 1;
            // The map comes back as a new mutable HashMap, filled with this class's loader, even
            // when an immutable one was written.
            Map<String, Object> promotionIdMap = new HashMap<>();
            source.readMap(promotionIdMap, ContextualFilter.class.getClassLoader());
            return new ContextualFilter(type, value, passIfNotSupported, promotionIdMap);
          }

          @Override
          public ContextualFilter[] newArray(int size) {
            return new ContextualFilter[size];
          }
        };
  }

  /**
   * The promotion's image and the size it is shown at (-1 keeps the image's own).
   */
  public static class ImageParameters implements Parcelable {
    @JsonProperty("uri")
    public final String uri;

    @JsonProperty("width")
    public final int width;

    @JsonProperty("height")
    public final int height;

    public ImageParameters() {
      // An image whose JSON omits width or height keeps -1 for it.
      this(null, -1, -1);
    }

    public ImageParameters(String uri, int width, int height) {
      this.uri = uri;
      this.width = width;
      this.height = height;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(uri);
      dest.writeInt(width);
      dest.writeInt(height);
    }

    public static final Parcelable.Creator<ImageParameters> CREATOR =
        new Parcelable.Creator<ImageParameters>() {
          @Override
          public ImageParameters createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the reads happen in the order uri, width,
            // height that writeToParcel used.
            return new ImageParameters(source.readString(), source.readInt(), source.readInt());
          }

          @Override
          public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
          }
        };
  }

  /**
   * A button of the promotion: its text, and the link it opens, if any.
   */
  public static class Action implements Parcelable {
    @JsonProperty("title")
    public final String title;

    @JsonProperty("url")
    public final String url;

    public Action() {
      // A button whose JSON lacks a url keeps null there; writeString and readString carry that
      // null through a parcel unchanged.
      this(null, null);
    }

    public Action(String title, String url) {
      this.title = title;
      this.url = url;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(title);
      dest.writeString(url);
    }

    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
      @Override
      public Action createFromParcel(Parcel source) {
        // Left-to-right evaluation of the arguments reads title before url, the order in which
        // writeToParcel wrote them.
        return new Action(source.readString(), source.readString());
      }

      @Override
      public Action[] newArray(int size) {
        return new Action[size];
      }
    };
  }
}
