package app.paging

/** Where an upload of picked images stands. */
enum class UploadState { LOADING, COMPLETE, ERROR }
