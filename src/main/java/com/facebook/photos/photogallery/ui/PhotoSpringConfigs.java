/*
 * Spring settings for photo animations. ExpandablePhoto's spring uses expandSpring, and
 * collapseSpring is built from the same arguments.
 */
package com.facebook.photos.photogallery.ui;

import com.facebook.spring.SpringConfig;

public final class PhotoSpringConfigs {

  public static final SpringConfig expandSpring = SpringConfig.create(110, 12);
  public static final SpringConfig collapseSpring = SpringConfig.create(110, 12);

}
