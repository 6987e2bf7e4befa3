/*
 * Keeps the carousel overlay views in step with an observable CarouselViewOverlayViewModel.
 * setViewModel registers the model in observable slot 0. Each property change reported through
 * onFieldChange sets one bit in mDirtyFlags. executeBindings then takes a copy of those bits,
 * clears them under the object lock, and updates only the views whose mask shares a bit with the
 * copy. Bit 0 marks a new model and bit 9 a full invalidation, and every view mask includes both,
 * so either one refreshes the title, subtitle, logo and indicator together. The constructor maps
 * the inflated hierarchy into ten slots, clears tags, and ends by forcing that full rebind.
 */
package com.evtetec.datg.android.androidtv.databinding;

import a4.CarouselViewOverlayViewModel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import b0.TextBindingAdapters;
import b4.ViewBindingAdapters;

import com.evtetec.datg.android.androidtv.BR;
import com.evtetec.datg.android.androidtv.R;
import com.evtetec.dtci.guardians.ui.carousel.view.IndicatorView;

public class CarouselViewOverlayMetadataBindingImpl extends CarouselViewOverlayMetadataBinding  {

    /**
     * Set to null below, so mapBindings resolves no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots for views found by id rather than by binding tag. Slots
     * 5 to 9 are these id-only views, and slots 0 to 4 are the root and the four views with bound
     * values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.carouselOverlayPrimaryButtonContainer, 5);
        sViewsWithIds.put(R.id.carouselOverlayGradient, 6);
        sViewsWithIds.put(R.id.guideline2, 7);
        sViewsWithIds.put(R.id.guideline3, 8);
        sViewsWithIds.put(R.id.carouselOverlayInformativeFlagTextView, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CarouselViewOverlayMetadataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a ten-element array, one entry per slot index used by
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CarouselViewOverlayMetadataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count for the single observable view model slot, and casts
        // each array entry to the view type the base constructor expects; each index must agree
        // with sViewsWithIds and the layout's bound views.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (IndicatorView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (Guideline) bindings[7]
            , (Guideline) bindings[8]
            );
        // Clears the tags on the four bound views and the root once mapping is done; the id-only
        // views in slots 5 to 9 are not touched.
        this.carouselOverlayIndicator.setTag(null);
        this.carouselOverlayNetworkLogo.setTag(null);
        this.carouselOverlaySubtitleTextView.setTag(null);
        this.carouselOverlayTitleTextView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that binding it again finds this instance.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind sees all views in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing: any pending bits are replaced by bit 9, which
                // every view mask in executeBindings includes, so the next pass rereads all
                // properties.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set; executeBindings zeroes the flags at its start, so
            // this reads false from then until a new change or invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id leaves state untouched and returns false. A
        // value of the wrong type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((CarouselViewOverlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CarouselViewOverlayViewModel ViewModel) {
        // Registers the new model in local field slot 0, so its property changes arrive at
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 is in every view mask, so a new or null model refreshes every bound view on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; a change from any other slot is reported as
        // not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CarouselViewOverlayViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(CarouselViewOverlayViewModel ViewModel, int fieldId) {
        // BR._all reports that every property may have changed, so bit 0 is set, the same as for a
        // new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.logoUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.titleText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.titleVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.descriptionText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.descriptionVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.indicatorCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.indicatorVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.indicatorSelectedIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Property ids not listed above set no bit and return false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a copy of the flags and clears them in one locked step, so a bit set by another
        // thread during this pass is kept for the next pass and not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at null, false or 0, and the views receive that value when the model
        // is null.
        java.lang.String viewModelLogoUrl = null;
        CarouselViewOverlayViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleText = null;
        boolean viewModelTitleVisible = false;
        int viewModelIndicatorCount = 0;
        java.lang.String viewModelDescriptionText = null;
        int viewModelIndicatorSelectedIndex = 0;
        boolean viewModelDescriptionVisible = false;
        boolean viewModelIndicatorVisible = false;

        // 0x3ff covers bits 0 to 9, and every mask below is inside it, so when this check fails no
        // property is read and no adapter runs.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Mask 0x205 is bits 0, 2 and 9: a new model, a titleText change or full invalidation.
            // Worked case: a titleText change alone gives 0x4, and 0x205 & 0x4 is nonzero, so the
            // title is reread; 0x209 & 0x4 is zero, so title visibility is left alone.
            if (((dirtyFlags & 0x205L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
            }
            if (((dirtyFlags & 0x209L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleVisible
                        viewModelTitleVisible = viewModel.isTitleVisible();
                    }
            }
            // indicatorCount and indicatorSelectedIndex share mask 0x341 (bits 0, 6, 8 and 9), so
            // a change to either one rereads both, because setIndicatorState takes the two values
            // together.
            if (((dirtyFlags & 0x341L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.indicatorCount
                        viewModelIndicatorCount = viewModel.getIndicatorCount();
                        // read viewModel.indicatorSelectedIndex
                        viewModelIndicatorSelectedIndex = viewModel.getIndicatorSelectedIndex();
                    }
            }
            if (((dirtyFlags & 0x211L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.descriptionText
                        viewModelDescriptionText = viewModel.getDescriptionText();
                    }
            }
            if (((dirtyFlags & 0x203L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.logoUrl
                        viewModelLogoUrl = viewModel.getLogoUrl();
                    }
            }
            if (((dirtyFlags & 0x281L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.indicatorVisible
                        viewModelIndicatorVisible = viewModel.isIndicatorVisible();
                    }
            }
            if (((dirtyFlags & 0x221L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.descriptionVisible
                        viewModelDescriptionVisible = viewModel.isDescriptionVisible();
                    }
            }
        }
        // Each adapter runs under the same mask as the read that produced its value, so it never
        // receives a stale default while its property is dirty. A view's content and its
        // visibility are updated independently of each other.
        if ((dirtyFlags & 0x281L) != 0) {

            ViewBindingAdapters.setVisible(this.carouselOverlayIndicator, viewModelIndicatorVisible);
        }
        if ((dirtyFlags & 0x341L) != 0) {

            ViewBindingAdapters.setIndicatorState(this.carouselOverlayIndicator, viewModelIndicatorCount, viewModelIndicatorSelectedIndex);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            // The URL passed here is null when the model is null.
            ViewBindingAdapters.loadImage(this.carouselOverlayNetworkLogo, viewModelLogoUrl, 0, 0);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // The subtitle view shows the model's descriptionText, and its visibility follows
            // descriptionVisible under the separate mask 0x221.
            TextBindingAdapters.setText(this.carouselOverlaySubtitleTextView, viewModelDescriptionText);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            ViewBindingAdapters.setVisible(this.carouselOverlaySubtitleTextView, viewModelDescriptionVisible);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            TextBindingAdapters.setText(this.carouselOverlayTitleTextView, viewModelTitleText);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            ViewBindingAdapters.setVisible(this.carouselOverlayTitleTextView, viewModelTitleVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.logoUrl
        flag 2 (0x4L): viewModel.titleText
        flag 3 (0x8L): viewModel.titleVisible
        flag 4 (0x10L): viewModel.descriptionText
        flag 5 (0x20L): viewModel.descriptionVisible
        flag 6 (0x40L): viewModel.indicatorCount
        flag 7 (0x80L): viewModel.indicatorVisible
        flag 8 (0x100L): viewModel.indicatorSelectedIndex
        flag 9 (0x200L): null
    flag mapping end*/
}
