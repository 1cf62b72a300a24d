/*
 * Splits the download screen into view callbacks (attaching an adapter, save-to and download
 * dialogs, and opening a file path in a media player) and the view model's download and play
 * actions for an item.
 */
package com.welnetro.ahisab.ringtone.download;

import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceItem;

public interface DownloadContract {

    interface IDownloadActivity {

        void addAdapter(DownloadAdapter adapter);

        void showSaveToDialog(DownloadItem item);

        void showDownloadDialog(SingleChoiceItem choice, DownloadItem item);

        void openIntentMediaPlayer(String path);
    }


    interface ViewModel {

        void onDownload(DownloadItem item);

        void onPlay(DownloadItem item);
    }
}
