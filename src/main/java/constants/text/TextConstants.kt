package constants.text

/** Intent actions of the app's own services. */
object TextConstants {

    /** Sent to DownloadService: stop downloading (the file being written is dropped). */
    const val downloadCancelAction = "com.welnetro.ahisab.ringtone.download.CANCEL"
}
