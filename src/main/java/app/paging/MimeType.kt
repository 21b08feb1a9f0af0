package app.paging

/** The kind of file an upload sends; the order fixes the content type each one gets. */
enum class MimeType { AUDIO, PDF, ANY, JPEG, OTHER }
