package com.facebook.base.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.common.base.Optional;

/**
 * Utilities for manipulating Contexts and their inner data.
 */
public final class ContextUtils {

  /**
   * Returns the parent Activity if the given context is an Activity embedded in another
   * Activity; otherwise returns the given context.
   */
  public static Context unwrapActivity(Context context) {
    // Only an Activity can have a parent. Any other context, or an Activity whose getParent() is
    // not an Activity, is returned unchanged.
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.getParent() instanceof Activity) {
        return activity.getParent();
      }
    }
    return context;
  }

  /**
   * Create a new Context with a theme applied.  Attempt to apply a theme resource indicated
   * by the given attribute resource ID, or fall back to the provided resource ID if the
   * attribute is not defined in the current theme.
   */
  public static Context createThemedContext(Context context, int themeAttrResId, int fallbackThemeResId) {
    // If the theme does not define the attribute, fallbackThemeResId is used, so the wrapper
    // always receives a theme id.
    int themeResId = resolveThemeResourceId(context, themeAttrResId, fallbackThemeResId);
    return new ContextThemeWrapper(context, themeResId);
  }

  /**
   * Given a Context and a resource ID of an attribute, attempt to resolve the resource ID it
   * refers to; if the attribute is not defined, absent is returned.
   */
  public static Optional<Integer> resolveAttributeResourceId(Context context, int themeAttrResId) {
    TypedValue out = new TypedValue();
    // Passing true follows references, so an attribute that points at another attribute yields the
    // final resource id rather than the reference.
    if (context.getTheme().resolveAttribute(themeAttrResId, out, true)) {
      return Optional.of(out.resourceId);
    }
    return Optional.absent();
  }

  /**
   * Looks for a Context of the given type by walking the chain of base contexts.
   *
   * @return The Context if found, null otherwise.
   */
  @SuppressWarnings("unchecked")
  public static <T> T findContextOfType(Context context, Class<? extends T> type){
    Context currentCtx = context;

    // Walks outward through getBaseContext() until a context of the requested type is found. A
    // null or non-wrapper context ends the search with null.
    while (!type.isInstance(currentCtx)) {
      if (!(currentCtx instanceof ContextWrapper)) {
        return null;
      }

      // A wrapper whose base is itself would loop forever, so it is treated as the end of the
      // chain.
      Context baseContext = ((ContextWrapper) currentCtx).getBaseContext();
      // reached the top?
      if (currentCtx == baseContext) {
        currentCtx = null;
        break;
      }

      currentCtx = baseContext;
    }

    // Reached only with null or with a context that passed type.isInstance.
    return (T) currentCtx;
  }

  /**
   * Given a Context and a resource ID of a style-typed attribute, attempt to resolve the
   * actual theme resource ID; if the attribute is not defined, return the fallback ID.
   */
  public static int resolveThemeResourceId(Context context, int themeAttrResId, int fallbackThemeResId) {
    // The fallback is returned only when the theme does not define the attribute, not when it
    // resolves to some other value.
    return resolveAttributeResourceId(context, themeAttrResId).or(fallbackThemeResId);
  }

  /**
   * Given a Context and the resource ID of an attribute, return the attribute's "data" value.
   * If the provided attribute is not set in the Context's theme, absent will be returned.
   */
  public static Optional<Integer> findAttributeData(Context context, int attributeResId) {
    TypedValue typedValue = new TypedValue();
    if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
      return Optional.of(typedValue.data);
    }
    return Optional.absent();
  }

  /**
   * @see #findAttributeData(Context, int)
   *
   * @return 0 if the provided attribute could not be resolved.
   */
  public static int getAttributeData(Context context, int attributeResId) {
    // Unlike findAttributeData, an unset attribute and one whose data is 0 both return 0 here.
    TypedValue typedValue = new TypedValue();
    if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
      return typedValue.data;
    }
    return 0;
  }

  /**
   * Given a context, attribute resource, and fallback resource, retrieve the specified attribute
   * from the given context's theme. If the attribute is not set, the provided fallback is
   * resolved and returned.
   */
  public static Drawable getAttributeDrawable(Context context, int themeAttrResId, int fallbackDrawableResId) {
    Optional<Drawable> drawable = getAttributeDrawableOptional(context, themeAttrResId);
    if (drawable.isPresent()) {
      return drawable.get();
    }
    // The fallback drawable is loaded only when the theme does not define the attribute.
    return context.getResources().getDrawable(fallbackDrawableResId);
  }

  /**
   * Given a context and the resource ID of an attribute, return its data as a dimension in pixels.
   * @return 0 if the attribute was not found.
   */
  public static int getAttributeDimensionPixelSize(Context context, int dimensionAttributeResId) {
    TypedValue typedValue = new TypedValue();
    if (context.getTheme().resolveAttribute(dimensionAttributeResId, typedValue, true)) {
      // data holds a packed complex dimension. It is scaled with this context's display metrics,
      // and a nonzero size rounds to at least one pixel.
      return TypedValue.complexToDimensionPixelSize(
          typedValue.data, context.getResources().getDisplayMetrics());
    }
    return 0;
  }

  /**
   * @return absent when the attribute isn't found in the context's theme.
   */
  public static Optional<Integer> findAttributeDataOptional(Context context, int attributeResId) {
    // Same result as findAttributeData.
    return findAttributeData(context, attributeResId);
  }

  /**
   * Given a context and the resource ID of an attribute, return the attribute's value as a string.
   */
  public static Optional<CharSequence> getAttributeString(Context context, int attributeResId) {
    TypedValue typedValue = new TypedValue();
    if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
      return Optional.of(typedValue.string);
    }
    return Optional.absent();
  }

  /**
   * The drawable is loaded from the resolved resource id. Absent when the theme does not define
   * the attribute.
   */
  private static Optional<Drawable> getAttributeDrawableOptional(Context context, int attributeResId) {
    Resources resources = context.getResources();
    Optional<Integer> themeResourceId = resolveAttributeResourceId(context, attributeResId);
    if (themeResourceId.isPresent()) {
      return Optional.of(resources.getDrawable(themeResourceId.get()));
    }
    return Optional.absent();
  }
}
