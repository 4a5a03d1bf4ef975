/*
 * Runs one page of the media picker gallery. It shows local photos, lets the user select or
 * deselect each one against a shared SelectionStore, and, when tagging is enabled, drives tag
 * mode, face detection and tag suggestions. init must run before the view is created, because
 * onCreateView reads the callbacks it stores and the overridden configure always throws. The
 * helper listener classes in this package call back into the fragment and read or write its
 * package-private fields. Gallery callbacks keep prefetching, selection state and face detection
 * in step with paging.
 */
package com.facebook.photos.mediapicker.gallery;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Dimens;
import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.StringResources;
import com.facebook.facerec.core.FaceRecognitionManager;
import com.facebook.inject.FbInjector;
import com.facebook.photos.base.analytics.TaggingAnalyticsLogger;
import com.facebook.photos.base.photos.LocalPhoto;
import com.facebook.photos.base.photos.PhotoSize;
import com.facebook.photos.data.method.DefaultTagSuggestionsFetcher;
import com.facebook.photos.photogallery.BasePhotoGalleryFragment;
import com.facebook.photos.photogallery.PhotoGallery;
import com.facebook.photos.photogallery.PhotoItemView;
import com.facebook.photos.photogallery.PhotoSource;
import com.facebook.photos.photogallery.PhotoViewFactory;
import com.facebook.photos.photogallery.animation.ButtonVisibilityAnimator;
import com.facebook.photos.photogallery.tagging.TagTypeahead;
import com.facebook.photos.photogallery.tagging.TaggablePhotoView;
import com.facebook.photos.photogallery.tagging.TaggingController;
import com.facebook.photos.photogallery.tagging.TaggingInstructions;
import com.facebook.tagging.model.TaggingProfile;
import com.facebook.ui.images.fetch.ImageParams;
import com.facebook.ui.images.fetch.ImagePrefetcher;
import com.facebook.widget.PhotoToggleButton;
import com.nineoldandroids.view.ViewHelper;

import java.util.Iterator;
import java.util.List;

public final class MediaPickerFragment
  extends BasePhotoGalleryFragment<LocalPhoto, TaggablePhotoView>
{
  ButtonVisibilityAnimator addTagAnimator;
  private ButtonVisibilityAnimator countAnimator;
  private ButtonVisibilityAnimator selectAnimator;
  /**
   * UUID of the face box being tagged. TaggingListener sets it and clears it when tagging
   * finishes; while it is null, recognition results leave the suggestions alone.
   */
  String selectedFaceId;
  private boolean uiVisible;
  private TaggablePhotoView currentPhotoView;
  TaggingInstructions taggingInstructions;
  /**
   * Makes the automatic display of the tagging instructions happen at most once, whether it is
   * triggered by a page change or by face detection.
   */
  boolean instructionsShown;
  private boolean tagModeActive;
  /**
   * Last position passed to onPhotoSelected, used to tell a one-page step from a jump when
   * prefetching.
   */
  private int currentPosition;
  private ImagePrefetcher imageFetcher;
  boolean taggingEnabled;
  TaggingAnalyticsLogger analyticsLogger;
  FaceRecognitionManager faceDetectionManager;
  /**
   * Set by the touch overlay when a touch only cleared a removable tag selection, so
   * PhotoTagListener.onTap does not also toggle the controls.
   */
  boolean tagTouchPending;
  /**
   * Default suggestions. The field stays null until TaggingProfilesCallback runs, and onCreateView
   * passes its value at that moment to the typeahead and the face manager.
   */
  List<TaggingProfile> taggingProfiles;
  private DefaultTagSuggestionsFetcher profilesFetcher;
  /**
   * Single mode hides the select control, disables paging in onCreateView and keeps
   * TaggingListener from resuming the gallery. MediaPickerMode.SINGLE only hides the select
   * control.
   */
  boolean singleMode;
  TaggingController taggingController;
  private PhotoToggleButton addTagButton;
  private TextView positionText;
  private PhotoToggleButton selectButton;
  TaggingCallbacks tagsCallbacks;
  private GalleryCallbacks galleryCallbacks;
  private MediaPickerMode mode;
  private SelectionStore selectionStore;
  
  /**
   * Prefetches thumbnails for each position from pos1 to pos2 inclusive. Positions outside the
   * photo source and thumbnail requests without a URI are skipped. For example, pos1 -2 and pos2 2
   * over three photos prefetches positions 0, 1 and 2.
   */
  private void preloadRange(int pos1, int pos2)
  {
    for (int i = pos1; i <= pos2; i++) {
      if ((i >= 0) && (i < getPhotoSource().getCount()))
      {
        ImageParams imageParams = getPhotoSource().getPhotoAt(i).createImageRequest(PhotoSize.THUMBNAIL);
        if (imageParams.getUri() != null) {
          this.imageFetcher.prefetch(imageParams);
        }
      }
    }
  }
  
  /**
   * Hides the position and select controls (and the add-tag control when tagging is on), reports
   * the change to the gallery callbacks and records uiVisible as false.
   */
  final void hideTagging()
  {
    if (this.taggingEnabled) {
      this.addTagAnimator.hide();
    }
    this.countAnimator.hide();
    this.selectAnimator.hide();
    this.galleryCallbacks.onControlsHidden();
    this.uiVisible = false;
  }
  
  /**
   * Reverses hideTagging and sets uiVisible to true. The select control stays hidden in SINGLE
   * mode or single mode, as in onPhotoSelected.
   */
  final void showTagging()
  {
    if (this.taggingEnabled) {
      this.addTagAnimator.show();
    }
    this.countAnimator.show();
    if ((this.mode != MediaPickerMode.SINGLE) && (!this.singleMode)) {
      this.selectAnimator.show();
    }
    this.galleryCallbacks.onControlsShown();
    this.uiVisible = true;
  }
  
  /**
   * Logs the selection, then asks the store to select the current photo. If the store refuses, the
   * failure is reported and the button is unchecked so it matches the store.
   */
  final void onSelected()
  {
    this.analyticsLogger.logSelectionChanged(true, false, getCurrentPhoto().getFilePath());
    long photoId = getCurrentPhoto().getPhotoId();
    if (!this.selectionStore.select(photoId))
    {
      this.selectionStore.notifySelectionFailed(getContext());
      this.selectButton.setChecked(false);
    }
  }
  
  /**
   * Logs and deselects the current photo. In SELECTED mode the gallery jumps to the position of
   * the photo id that deselect returns, and a null id calls notifyLoadComplete instead. In other
   * modes the returned id is unused.
   */
  final void onDeselected()
  {
    this.analyticsLogger.logSelectionChanged(false, false, getCurrentPhoto().getFilePath());
    long photoId = getCurrentPhoto().getPhotoId();
    Long nextPhotoId = this.selectionStore.deselect(photoId);
    if (this.mode == MediaPickerMode.SELECTED)
    {
      if (nextPhotoId == null)
      {
        notifyLoadComplete();
        return;
      }
      int position = getPhotoSource().getPositionById(nextPhotoId);
      this.gallery.setCurrentPosition(position);
    }
  }
  
  final boolean isUiVisible()
  {
    return this.uiVisible;
  }
  
  /**
   * Leaves tag mode on every attached photo view by unchecking the add-tag button, exiting tagging
   * mode and hiding tags. It then restores the add-tag, position and select controls, hides the
   * instructions and clears tagModeActive.
   */
  final void hideTagControls()
  {
    this.addTagButton.setChecked(false);
    Iterator iterator = getPhotoViews().iterator();
    while (iterator.hasNext())
    {
      Pair pair = (Pair)iterator.next();
      ((TaggablePhotoView)pair.second).exitTaggingMode();
      ((TaggablePhotoView)pair.second).hideTags();
    }
    if (!this.addTagAnimator.isShown()) {
      this.addTagAnimator.show();
    }
    this.countAnimator.show();
    if ((this.mode != MediaPickerMode.SINGLE) && (!this.singleMode)) {
      this.selectAnimator.show();
    }
    this.galleryCallbacks.onControlsShown();
    this.taggingInstructions.hide();
    this.tagModeActive = false;
  }
  
  /**
   * Puts every attached photo view into tagging mode with its tags visible. Views attached later
   * pick up the mode in onPhotoAttached through tagModeActive.
   */
  final void showTagControls()
  {
    Iterator iterator = getPhotoViews().iterator();
    while (iterator.hasNext())
    {
      Pair pair = (Pair)iterator.next();
      ((TaggablePhotoView)pair.second).enterTaggingMode();
      ((TaggablePhotoView)pair.second).showTags();
    }
    // The instructions are hidden and shown again without checking instructionsShown, so they
    // appear each time tag mode is entered.
    this.taggingInstructions.hide();
    this.taggingInstructions.show();
    this.tagModeActive = true;
  }
  
  final boolean isTagModeActive()
  {
    return this.tagModeActive;
  }
  
  /**
   * Cancels the pending suggestion request and detaches the face-recognition callback before the
   * base teardown, so later results are not delivered to this fragment's listeners. Both fields
   * are null when tagging was disabled, which is why they are checked.
   */
  @Override
  public final void onDestroyView()
  {
    if (this.profilesFetcher != null) {
      this.profilesFetcher.cancelPending();
    }
    if (this.faceDetectionManager != null) {
      this.faceDetectionManager.setCallback(null);
    }
    super.onDestroyView();
  }
  
  /**
   * Builds the page in a fixed order: gallery, buttons and listeners, tagging helpers, animators,
   * then initial visibility. The animators and taggingInstructions must exist before
   * showTagControls and showTagging run near the end.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (!isConfigured()) {
      return null;
    }
    View view = inflater.inflate(LayoutResourceIds.production_photo_gallery_fragment, container, false);
    FbInjector injector = FbInjector.get(getContext());
    
    PhotoGallery photoGallery = (PhotoGallery)view.findViewById(IdRes.photo_gallery);
    // Single mode disables paging, and TaggingListener never resumes the gallery in this mode.
    if (this.singleMode) {
      photoGallery.disablePaging();
    }
    bindGallery(photoGallery);
    this.addTagButton = ((PhotoToggleButton)view.findViewById(IdRes.add_tag_button));
    // Without tagging, the add-tag button gets no listener, so toggling it changes nothing in this
    // fragment.
    if (this.taggingEnabled) {
      this.addTagButton.setOnCheckedChangeListener(new AddTagToggleListener(this));
    }
    this.positionText = ((TextView)view.findViewById(IdRes.position_text));
    this.selectButton = ((PhotoToggleButton)view.findViewById(IdRes.select_button));
    // In single mode the button is hidden through both ViewHelper and the view itself.
    if (this.singleMode)
    {
      this.selectButton.setVisibility(View.GONE);
      this.selectButton.setVisibility(View.GONE);
    }
    else
    {
      this.selectButton.setVisibility(View.VISIBLE);
    }
    this.selectButton.setOnCheckedChangeListener(new SelectToggleListener(this));
    if (this.taggingEnabled)
    {
      // If TaggingProfilesCallback has not run yet, the typeahead and face manager below receive
      // the field's current value, which may be null. A later callback only reassigns the field.
      this.profilesFetcher = injector.getInstanceOf(DefaultTagSuggestionsFetcher.class);
      this.profilesFetcher.requestSuggestions(new TaggingProfilesCallback(this));
      TagTypeahead tagTypeahead = (TagTypeahead)view.findViewById(IdRes.tag_typeahead);
      
      // The typeahead's adapter reads profiles from the face manager through
      // TagSuggestionsProvider, not from taggingProfiles.
      tagTypeahead.setTagSuggestionsAdapter(new TagSuggestionsProvider(this));
      tagTypeahead.setDefaultTagSuggestions(this.taggingProfiles);
      this.taggingController = new TaggingController(getContext(), this, tagTypeahead, this.tagsCallbacks.getTagStore());
      
      this.taggingController.setListener(new TaggingListener(this, (byte) 0));
      
      this.faceDetectionManager = injector.getInstanceOf(FaceRecognitionManager.class);
      this.faceDetectionManager.setTaggingProfiles(this.taggingProfiles);
      
      this.faceDetectionManager.setCallback(new FaceRecognitionListener(this, (byte) 0));
      
      this.taggingInstructions = ((TaggingInstructions)view.findViewById(IdRes.tagging_instructions));
    }
    // The animators use a duration of 150. The one exception is the single-mode select animator,
    // which uses 0 and is hidden at once.
    this.addTagAnimator = new ButtonVisibilityAnimator(this.addTagButton, 150L, false);
    this.countAnimator = new ButtonVisibilityAnimator(this.positionText, 150L, false);
    if (!this.singleMode)
    {
      this.selectAnimator = new ButtonVisibilityAnimator(this.selectButton, 150L, false);
      
    }
    else
    {
      this.selectAnimator = new ButtonVisibilityAnimator(this.selectButton, 0L, false);
      this.selectAnimator.hide();
    }
    // Initial state: the position control is revealed and the controls are reported as shown. With
    // tagging on, the page starts in tag mode with the add-tag button checked.
    this.countAnimator.reveal(false);
    this.galleryCallbacks.onControlsShown();
    if (this.taggingEnabled)
    {
      this.addTagAnimator.reveal(false);
      showTagControls();
    }
    else
    {
      this.addTagAnimator.conceal(false);
    }
    showTagging();
    if (this.taggingEnabled) {
      this.addTagButton.setChecked(true);
    }
    View touchOverlay = view.findViewById(IdRes.touch_overlay);
    // The overlay listener always returns false, so touches go on to the gallery. It only clears a
    // removable tag selection and updates tagTouchPending.
    touchOverlay.setOnTouchListener(new TagTouchOverlayListener(this));
    return view;
  }
  
  /**
   * Starts face detection when tagging is enabled. If the controls are hidden, it tells the
   * gallery callbacks they are shown without changing uiVisible.
   */
  @Override
  protected final void clearGallery()
  {
    if (this.taggingEnabled) {
      this.faceDetectionManager.start();
    }
    if (!isUiVisible()) {
      this.galleryCallbacks.onControlsShown();
    }
  }
  
  /**
   * Always throws, because the fragment also needs callbacks, mode and a selection store. Callers
   * use init, which calls the base configure itself.
   */
  @Override
  public final void configure(int position, PhotoSource photoSource, PhotoViewFactory viewFactory)
  {
    throw new IllegalArgumentException("Missing data adapter, use other init method");
  }
  
  /**
   * Stores everything the page needs and prefetches thumbnails two positions either side of the
   * start; for example, position 5 prefetches 3 to 7. It must run before onCreateView, which uses
   * galleryCallbacks and tagsCallbacks unconditionally.
   */
  public final void init(int position, PhotoSource photoSource, PhotoViewFactory viewFactory, TaggingCallbacks tagsCallbacks, GalleryCallbacks galleryCallbacks, MediaPickerMode mode, SelectionStore selectionStore, ImagePrefetcher imageFetcher, boolean taggingEnabled, TaggingAnalyticsLogger analyticsLogger, boolean singleMode)
  {
    super.configure(position, photoSource, viewFactory);
    this.tagsCallbacks = tagsCallbacks;
    
    this.galleryCallbacks = galleryCallbacks;
    this.mode = mode;
    this.selectionStore = selectionStore;
    this.imageFetcher = imageFetcher;
    // -2 means that no page has been selected yet
    this.currentPosition = -2;
    this.taggingEnabled = taggingEnabled;
    this.analyticsLogger = analyticsLogger;
    int first = position - 2;
    int last = position + 2;
    
    preloadRange(first, last);
    this.singleMode = singleMode;
  }
  
  /**
   * Extends the prefetch window as the user pages. A step forward prefetches only position + 2 and
   * a step back only position - 2, because the window around the old position covers the rest. A
   * larger jump prefetches position - 2 to position + 2. For example, moving from 4 to 5
   * prefetches 7, from 4 to 3 prefetches 1, and from 4 to 9 prefetches 7 to 11. When
   * currentPosition is -2, nothing is prefetched here.
   */
  @Override
  protected final void onPhotoSelected(int position, PhotoItemView itemView)
  {
    int i = position;
    int j = position;
    // Prefetch thumbnails two pages around the new position
    if (j - 1 == this.currentPosition)
    {
      int m = j + 2;
      preloadRange(j + 2, m);
    }
    else if (i + 1 == this.currentPosition)
    {
      int k = i - 2;
      preloadRange(i - 2, k);
    }
    else if ((position != this.currentPosition) && (this.currentPosition != -2))
    {
      int m = position - 2;
      int n = position + 2;
      
      preloadRange(m, n);
    }
    this.currentPosition = position;
    if (this.mode == MediaPickerMode.SELECTED)
    {
      TextView textView = positionText;
      Resources resources = getResources();
      int text = StringResources.middle_of_string_selected;
      // The displayed position is one-based, so position 0 of 12 shows as 1 of 12.
      i +=1;
      int count = getPhotoSource().getCount();
      textView.setText(resources.getString(text, new Object[] {
        Integer.valueOf(i), Integer.valueOf(count) }));
    }
    // The select button is re-read from the store on each page, so it reflects selections made
    // anywhere.
    if ((this.mode != MediaPickerMode.SINGLE) && (!this.singleMode))
    {
      this.selectButton.setChecked(this.selectionStore.isSelected(getCurrentPhoto().getPhotoId()));
      this.selectButton.setVisibility(View.VISIBLE);
    }
    else
    {
      this.selectButton.setVisibility(View.GONE);
    }
    // Instructions show automatically on the first page whose photo has non-empty face boxes.
    // FaceRecognitionListener applies the same rule when detection finishes later.
    if ((!this.instructionsShown) && (getCurrentPhoto().hasNonEmptyFaceBoxes()) && (this.taggingEnabled))
    {
      this.taggingInstructions.show();
      this.instructionsShown = true;
    }
    // The previous page's removable tag selection is cleared before the new view becomes current.
    if ((this.currentPhotoView != null) && (this.taggingEnabled)) {
      this.currentPhotoView.clearRemovableTagSelection();
    }
    this.currentPhotoView = ((TaggablePhotoView)itemView);
  }
  
  /**
   * Prepares each newly attached photo view. It enters tag mode if tag mode is active and disables
   * double-tap and scaling until ZoomRestoreRunnable re-enables them when the image is ready. It
   * then applies the photo offset and routes touches to PhotoTagListener.
   */
  @Override
  protected final void onPhotoAttached(PhotoItemView photoView)
  {
    TaggablePhotoView taggableView = (TaggablePhotoView)photoView;
    if ((this.taggingEnabled) && (isTagModeActive())) {
      taggableView.enterTaggingMode();
    }
    taggableView.getZoomableImageView().setDoubleTapEnabled(false);
    taggableView.getZoomableImageView().setScaleEnabled(false);
    taggableView.setImageReadyCallback(new ZoomRestoreRunnable(this, taggableView));
    
    taggableView.setPhotoOffset(getResources().getDimension(Dimens.production_gallery_photo_offset));
    
    taggableView.setListener(new PhotoTagListener(this));
  }
  
  /**
   * Resets the gallery, then clears the current view's image params and releases its image.
   */
  @Override
  public final void onGalleryShown()
  {
    this.gallery.reset();
    
    TaggablePhotoView photoView = getCurrentPhotoView();
    if (photoView != null)
    {
      photoView.getUrlImage().setImageParams((ImageParams) null);
      photoView.releaseImage();
    }
  }
  
  /**
   * Returns true only when an open tagging controller had to be dismissed, so this check also
   * closes the typeahead.
   */
  @Override
  protected final boolean isPagingEnabled()
  {
    if ((this.taggingEnabled) && (this.taggingController.isShowing()))
    {
      this.taggingController.dismiss();
      return true;
    }
    return false;
  }
  
  /**
   * Stops face detection and forgets the current position and view. Setting currentPosition to -2
   * makes the next onPhotoSelected skip prefetching. Any open tagging controller is also closed.
   */
  @Override
  protected final void onReset()
  {
    if (this.taggingEnabled) {
      this.faceDetectionManager.stop();
    }
    this.currentPosition = -2;
    this.currentPhotoView = null;
    if ((this.taggingEnabled) && (this.taggingController.isShowing())) {
      this.taggingController.close(false);
    }
  }
  
  /**
   * When a page is left with tagging on, resets its view and hands every attached view to the face
   * manager, wrapped in a FaceDetectionAdapter, together with the position being left.
   */
  @Override
  protected final void onPhotoDeselected(int position, PhotoItemView itemView)
  {
    if (this.taggingEnabled)
    {
      ((TaggablePhotoView)itemView).reset();
      // Keys are gallery positions, so if two attached views share a position, SparseArray.put
      // keeps only the later adapter.
      SparseArray photos = new SparseArray(getPhotoViews().size());
      Iterator iterator = getPhotoViews().iterator();
      while (iterator.hasNext())
      {
        Pair pair = (Pair)iterator.next();
        FaceDetectionAdapter adapter = new FaceDetectionAdapter((TaggablePhotoView)pair.second);
        
        photos.put(((Integer)pair.first).intValue(), adapter);
      }
      this.faceDetectionManager.processPhotos(position, photos);
    }
  }
  
  /**
   * Checks the select button and runs onSelected, so the current photo ends up selected unless the
   * store refuses it.
   */
  @Override
  protected final void onGalleryHidden()
  {
    this.selectButton.setChecked(true);
    onSelected();
  }
}
