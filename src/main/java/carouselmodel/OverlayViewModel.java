package carouselmodel;

import a4.CarouselViewOverlayViewModel;

/**
 * The hero carousel overlay's model: the current page's title, description, logo and button text,
 * and the page indicator (count and position, shown only when there is more than one page). Each
 * value but the button text goes into the bound properties of {@link CarouselViewOverlayViewModel},
 * so the overlay redraws as the carousel pages; the button text has no bound property, and the
 * adapter writes it to the page's button on each bind.
 */
public class OverlayViewModel extends CarouselViewOverlayViewModel {
    private String title = "";
    private String description = "";
    private String secondaryText;
    private String buttonText = "";
    private int count;
    private int position;
    private boolean hasMultiplePages;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        setTitleText(this.title);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        setDescriptionText(this.description);
    }

    public void setHasDescription(boolean hasDescription) {
        setDescriptionVisible(hasDescription);
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    /** The second line is the network logo's URL, shown as the overlay's logo. */
    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
        setLogoUrl(secondaryText);
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText == null ? "" : buttonText;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        setIndicatorCount(count);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        setIndicatorSelectedIndex(position);
    }

    public boolean getHasMultiplePages() {
        return hasMultiplePages;
    }

    public void setHasMultiplePages(boolean hasMultiplePages) {
        this.hasMultiplePages = hasMultiplePages;
        setIndicatorVisible(hasMultiplePages);
    }

    /** The indicator's visibility is the bound one, which the page count sets. */
    @Override
    public boolean getIndicatorVisible() {
        return isIndicatorVisible();
    }

    public boolean getShowLeftArrow() {
        return getLeftArrowVisible();
    }

    public void setShowLeftArrow(boolean show) {
        setLeftArrowVisible(show);
    }

    public boolean getShowRightArrow() {
        return getRightArrowVisible();
    }

    public void setShowRightArrow(boolean show) {
        setRightArrowVisible(show);
    }
}
