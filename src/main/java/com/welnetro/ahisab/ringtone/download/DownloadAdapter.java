/*
 * Only groups the download row callbacks; the private constructor means the class itself is never
 * instantiated.
 */
package com.welnetro.ahisab.ringtone.download;

/** Holder of the callbacks of the download list rows (the list itself is MultiTypeAdapter mode 11). */
public final class DownloadAdapter {

    private DownloadAdapter() {
    }

    /** Row callbacks: download the sound, or listen to it first; both pass the row's id. */
    public interface IDownloadAdapter {

        void onItemDownloadClicked(String id);

        void onItemPlayClicked(String id);
    }
}
