package carousel

/**
 * The carousel's own layouts, read at run time.
 */
object CarouselResources {

    /** The carousel: its pager with the overlay container above it. */
    @JvmField
    val carousel_view: Int = R.layout.carousel_view
}
