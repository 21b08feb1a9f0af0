package app.paging

/** The kind of a post, as its share and "more" actions tell it; the screens branch on the ordinal. */
enum class MediaType {
    IMAGE, DOCUMENT, AUDIO, TEXT, COLORED_TEXT, MAP_ONLY, UNKNOWN, LINK, YOUTUBE
}
