package carouselmodel

/**
 * What one hero carousel page shows: its title and description, the page image, the second line
 * (the network logo's URL where the hero shows one) and the text of its primary button.
 */
data class MetaDataItem(
    val title: String,
    val description: String,
    val imageUrl: String,
    val secondaryText: String?,
    val buttonText: String?
) {
    /** The name a click on this page is tracked under: its button text, else its title. */
    fun trackingName(): String = buttonText ?: title
}
