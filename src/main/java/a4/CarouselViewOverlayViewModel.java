/*
 * Holds the carousel overlay's bound display state: logo URL, title, description, their visibility
 * flags and the page indicator's count, visibility and selected index. Every setter stores its
 * value and then calls notifyPropertyChanged with the data binding id that matches its @Bindable
 * getter, so bound views read the new value. The title and description setters also derive their
 * visibility, which means a direct visibility call made after them wins.
 */
package a4;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evtetec.datg.android.androidtv.BR;

/**
 * What the carousel overlay shows for the current page: network logo, title, description and the
 * page indicator. Each setter reports its property, so a bound overlay redraws only what changed.
 */
public class CarouselViewOverlayViewModel extends carousel.CarouselOverlayViewModel {
  private String logoUrl;
  private String titleText;
  /**
   * Derived by setTitleText, but setTitleVisible may set it on its own afterwards.
   */
  private boolean titleVisible;
  private String descriptionText;
  private boolean descriptionVisible;
  private int indicatorCount;
  /**
   * This setter has the same signature as the base class setter, so it overrides it; the base
   * class's own indicator flag is never set through calls on this class.
   */
  private boolean indicatorVisible;
  private int indicatorSelectedIndex;

  @Bindable
  public String getLogoUrl() {
    return logoUrl;
  }

  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
    notifyPropertyChanged(BR.logoUrl);
  }

  @Bindable
  public String getTitleText() {
    return titleText;
  }

  /**
   * The title shows only when there is one.
   */
  public void setTitleText(String titleText) {
    this.titleText = titleText;
    notifyPropertyChanged(BR.titleText);
    // Null and "" hide the title; " " counts as text and shows it. Listeners get the text change
    // first, then the visibility change.
    setTitleVisible(titleText != null && !titleText.isEmpty());
  }

  @Bindable
  public boolean isTitleVisible() {
    return titleVisible;
  }

  public void setTitleVisible(boolean titleVisible) {
    this.titleVisible = titleVisible;
    notifyPropertyChanged(BR.titleVisible);
  }

  @Bindable
  public String getDescriptionText() {
    return descriptionText;
  }

  /**
   * The description shows only when there is one.
   */
  public void setDescriptionText(String descriptionText) {
    this.descriptionText = descriptionText;
    notifyPropertyChanged(BR.descriptionText);
    // Same rule as the title: setDescriptionText(null) hides it, and a later
    // setDescriptionVisible(true) shows it again.
    setDescriptionVisible(descriptionText != null && !descriptionText.isEmpty());
  }

  @Bindable
  public boolean isDescriptionVisible() {
    return descriptionVisible;
  }

  public void setDescriptionVisible(boolean descriptionVisible) {
    this.descriptionVisible = descriptionVisible;
    notifyPropertyChanged(BR.descriptionVisible);
  }

  @Bindable
  public int getIndicatorCount() {
    return indicatorCount;
  }

  public void setIndicatorCount(int indicatorCount) {
    this.indicatorCount = indicatorCount;
    notifyPropertyChanged(BR.indicatorCount);
  }

  @Bindable
  public boolean isIndicatorVisible() {
    return indicatorVisible;
  }

  public void setIndicatorVisible(boolean indicatorVisible) {
    this.indicatorVisible = indicatorVisible;
    notifyPropertyChanged(BR.indicatorVisible);
  }

  @Bindable
  public int getIndicatorSelectedIndex() {
    return indicatorSelectedIndex;
  }

  /**
   * The index is stored as given, with no check against indicatorCount.
   */
  public void setIndicatorSelectedIndex(int indicatorSelectedIndex) {
    this.indicatorSelectedIndex = indicatorSelectedIndex;
    notifyPropertyChanged(BR.indicatorSelectedIndex);
  }
}
