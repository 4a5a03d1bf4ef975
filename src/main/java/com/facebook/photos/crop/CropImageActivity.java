/*
 * Shows a picture file in CropImageLayout and returns the layout's crop area as the activity
 * result. The intent's string extras set square mode and the minimum crop before the picture is
 * decoded from the file named by "path".
 */
package com.facebook.photos.crop;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.LayoutResourceIds;
import com.facebook.R;
import com.facebook.base.activity.BaseFbActivity;
import com.facebook.photos.crop.layout.CropImageLayout;
import com.google.common.base.Strings;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture at the file the "path" extra names (the screen closes when there is none); "square" ("true") keeps the selection
 * square and "minimum_crop" gives its least side in picture pixels. Going back returns the
 * selection, in picture pixels, as the "crop_area" Rect.
 */
public class CropImageActivity extends BaseFbActivity {
  /**
   * The result extra key. The value is the layout's crop area when Back is pressed.
   */
  public static final String EXTRA_CROP_AREA = "crop_area";

  private CropImageLayout cropLayout;

  @Override
  protected void onActivityCreate(Bundle savedInstanceState) {
    super.onActivityCreate(savedInstanceState);
    setContentView(LayoutResourceIds.crop_photo_layout);
    cropLayout = (CropImageLayout) findViewById(R.id.crop_image_layout);
    Intent intent = getIntent();
    // parseBoolean is true only for "true" in any letter case. A missing extra gives false.
    cropLayout.setSquareCrop(Boolean.parseBoolean(intent.getStringExtra("square")));
    if (intent.getStringExtra("minimum_crop") != null) {
      // A value that is not a whole number throws NumberFormatException here, and nothing here
      // catches it.
      cropLayout.setMinimumCrop(Integer.parseInt(intent.getStringExtra("minimum_crop")));
    }
    // try-with-resources closes the stream after decoding. A file that cannot be opened or read
    // throws IOException, which finishes the activity.
    try (InputStream in = new FileInputStream(Strings.nullToEmpty(intent.getStringExtra("path")))) {
      cropLayout.setImageBitmap(BitmapFactory.decodeStream(in));
    } catch (IOException e) {
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // The result is set before super.onBackPressed, so it is already in place when the back press
    // is handled further.
    setResult(RESULT_OK, new Intent().putExtra(EXTRA_CROP_AREA, cropLayout.getCropArea()));
    super.onBackPressed();
  }
}
