/*
 * Shows a user's picture in a square tile of tileSize pixels, with a placeholder and an overlay.
 * The constructor obtains the shared request factory and default drawables, reads tileSize from
 * the view's attributes and adds one UrlImage child. setParams stores new params, and updateImage
 * turns them into an image request and a matching placeholder. dispatchDraw then paints the
 * children and, when params are set, the tile overlay on top.
 */
package com.facebook.user.tiles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.Styleables;
import com.facebook.Styles;
import com.facebook.common.util.SizeUtil;
import com.facebook.debug.tracer.Tracer;
import com.facebook.inject.FbInjector;
import com.facebook.ui.images.fetch.ImageParams;
import com.facebook.widget.CustomViewGroup;
import com.facebook.widget.images.UrlImage;
import com.facebook.widget.tiles.TileRenderer;

import javax.annotation.Nullable;

/**
 * View that displays a user's picture
 */
public class UserTileView extends CustomViewGroup {

  private final UserTileRequestFactory requestFactory;
  private final DefaultTileDrawables tileDrawables;
  private final TileRenderer tileRenderer;

  private UrlImage imageView;
  private UserTileParams params;
  private int tileSize;

  public UserTileView(Context context) {
    this(context, null);
  }

  public UserTileView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UserTileView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    Tracer trace = Tracer.start("UserTileView(Context, AttributeSet, int)");

    FbInjector fbInjector = FbInjector.get(context);
    this.requestFactory = UserTileRequestFactory.getInstance(fbInjector);
    tileDrawables = DefaultTileDrawables.getInstance(fbInjector);

    tileRenderer = new TileRenderer(this);
    tileRenderer.init(attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, Styleables.UserTileView);
    // -1 marks an absent attribute, which is replaced by 50dp converted to pixels for this
    // context.
    tileSize = a.getDimensionPixelSize(Styleables.UserTileView_tileSize, -1);
    if (tileSize == -1) {
        tileSize = SizeUtil.dpToPixels(context, 50.0f);
    }
    a.recycle();

    imageView = new UrlImage(getContext(), null, 0, Styles.UserTileViewUrlImage);
    imageView.setPlaceHolderDrawable(tileDrawables.getUserDrawable(tileSize, tileSize));
    addView(imageView);

    trace.stop();
  }

  /**
   * Requests a tileSize by tileSize image. A null params gives a null request and the plain user
   * placeholder; otherwise the placeholder follows the key type, and the key is null for pic
   * square params.
   */
  private void updateImage() {
    ImageParams imageParams = requestFactory.getRequest(params, tileSize, tileSize);
    imageView.setImageParams(imageParams);
    if (params == null) {
      imageView.setPlaceHolderDrawable(tileDrawables.getUserDrawable(tileSize, tileSize));
    } else {
      imageView.setPlaceHolderDrawable(tileDrawables.getDrawable(params.getUserKey(), tileSize, tileSize));
    }
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (params != null) {
      tileRenderer.draw(canvas, params.getTileOptions(), tileSize);
    }
  }

  public UserTileParams getParams() {
    return params;
  }

  public void setParams(@Nullable UserTileParams params) {
    // Only redraws the overlay when params appear, disappear or carry a different TileType
    // reference; the image itself is refreshed by updateImage on every call.
    boolean tileOptionsChanged = (this.params == null && params != null)
        || (this.params != null && params == null)
        || (this.params != null && params != null
            && this.params.getTileOptions() != params.getTileOptions());

    this.params = params;
    updateImage();

    if (tileOptionsChanged) {
      invalidate();
    }
  }
}
