package utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ParseException;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.jalvetra.uceh.UCEFileProvider;

import java.io.File;

import nortenix.user.R;

/**
 * Only the id of the most recent download is kept, so starting a second download makes
 * isDownloadEnqueued track that one.
 */
public class AppDownloader {

    private static final String Tag = "App Downloader";

    /**
     * Id of the last download enqueued by {@link #downloadFile}.
     */
    private static long appDownloadId;

    /**
     * Downloads the file at {url} into the public downloads folder as {fileName}
     * using the system download manager, and opens it once the download completes.
     *
     * @param fileName
     * @param url
     */
    public static void downloadFile(Context context, String url, String fileName) {
        try {
            String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
            destination += fileName;
            final Uri uri = Uri.parse("file://" + destination);

            //Delete update file if exists
            File file = new File(destination);
            // Removed first so the download lands under fileName instead of a renamed copy.
            if (file.exists())
                file.delete();

            DownloadManager.Request request = null;
            try {
                request = new DownloadManager.Request(Uri.parse(url));
            } catch (ParseException error) {
                Log.e(Tag, "downloadFile: parsing error");
                return;
            }
            request.setDescription(context.getString(R.string.download_needed));
            request.setTitle(context.getString(R.string.app_name));
            //set destination
            request.setDestinationUri(uri);

            // get download service and enqueue file
            final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            final long downloadId = manager.enqueue(request);
            // Stored for isDownloadEnqueued; the receiver below uses its own captured id.
            appDownloadId = downloadId;


            //set BroadcastReceiver to open the file when it is downloaded
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctxt, Intent intent) {
                    Log.i(Tag, "onReceive: ");
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId)
                        return;
                    Intent install = new Intent(Intent.ACTION_VIEW);

                    String mimeType = manager.getMimeTypeForDownloadedFile(downloadId);
                    install.setDataAndType(UCEFileProvider.getUriForFile(ctxt, "nortenix.user.fileprovider", file),
                            mimeType);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ctxt.startActivity(install);

                    // Unregisters after its download completes so each call opens the file once.
                    ctxt.unregisterReceiver(this);

                }
            };
            //register receiver for when the download is complete
            context.getApplicationContext().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            if (e instanceof IllegalArgumentException)
                Log.e(Tag, "Wrong url supplied");
            else
                Log.e(Tag, "downloadFile: ", e);
        }
    }

    /**
     * Checks whether the last enqueued download is still running.
     *
     * @param context
     * @return true, if the download is in progress
     */
    public static boolean isDownloadEnqueued(Context context) {
        boolean result = false;
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query q = new DownloadManager.Query();
        q.setFilterById(appDownloadId);
        Cursor c = dm.query(q);
        // An unknown or removed id yields an empty cursor and false; pending or paused downloads
        // also return false.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_RUNNING) {
                Toast.makeText(context, "Download is in progress", Toast.LENGTH_LONG).show();
                result = true;
            }
        }
        c.close();
        return result;
    }

}
