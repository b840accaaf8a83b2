/*
 * A button starts SpeedTestTask with the host stored in shared preferences; the task measures in
 * the background, and onPostExecute fills the result views on the main thread. Ping is the best of
 * three short requests, download counts the bytes actually read from a sized download, and upload
 * times a fixed-length post whose byte count the server sends back. A successful run is stored
 * through SummaryDbHelper before its results appear; any failure shows only the failed status.
 */
package soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Utils.NetworkTypeHelper;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Utils.SummaryDbHelper;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.model.SummaryRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

/**
 * The Speed Test tab: measures ping, download and upload against the app's server (the host the
 * VPN SDK uses), shows them and saves them as a SummaryRecord.
 */
public class SpeedTestFragment extends Fragment {

    /**
     * Sent to the download endpoint as size; the rate uses the bytes actually read, not this
     * value.
     */
    static final int DOWNLOAD_BYTES = 2_000_000;
    /**
     * Exact upload body length, which fixed-length streaming mode needs before writing starts.
     */
    static final int UPLOAD_BYTES = 1_000_000;

    private Activity activity;
    private Button startButton;
    private TextView pingText, downloadText, uploadText, statusText;

    public SpeedTestFragment() {
    }

    public SpeedTestFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the attached activity, which the task later uses for NetworkTypeHelper and
        // SummaryDbHelper.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_test, container, false);
        startButton = view.findViewById(R.id.startTestBtn);
        pingText = view.findViewById(R.id.pingTxt);
        downloadText = view.findViewById(R.id.downloadTxt);
        uploadText = view.findViewById(R.id.uploadTxt);
        statusText = view.findViewById(R.id.statusTxt);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until onPostExecute so this view runs only one test at a time.
                startButton.setEnabled(false);
                statusText.setText(R.string.speed_test_running);
                // The same host and default as VPN_MyApplication gives the VPN SDK.
                String host = activity.getSharedPreferences("NORTHGHOST_SHAREDPREFS", Context.MODE_PRIVATE)
                        .getString("soldelin.freevpn.vpn.STORED_HOST_KEY", "https://backend.northghost.com");
                // The task is an inner class, so onPostExecute writes to the views from the latest
                // onCreateView.
                new SpeedTestTask().execute(host);
            }
        });
        return view;
    }

    static String mbps(long bytes, long nanos) {
        // Bytes times 8 gives bits, and bits per nanosecond times 1000 gives megabits per second:
        // 2,000,000 bytes in 1,600,000,000 ns gives 16,000,000,000 / 1,600,000,000 = 10.0 Mbps;
        // max(nanos, 1) keeps a zero duration from dividing by zero.
        return String.format(Locale.US, "%.1f Mbps", bytes * 8 * 1000.0 / Math.max(nanos, 1));
    }

    static String readAll(HttpURLConnection connection) throws IOException {
        // The \A delimiter makes next return the whole body in one token; both the scanner and the
        // stream are closed on return or on error.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // An empty body has no token, so the result is the empty string.
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /**
     * Runs the three measurements in the background; a server that can't be reached gives null.
     */
    public final class SpeedTestTask extends AsyncTask<String, Void, SummaryRecord> {

        @Override
        protected SummaryRecord doInBackground(String... hosts) {
            try {
                URL base = new URL(hosts[0]);
                // Starts at the largest value so the first round trip always replaces it.
                long ping = Long.MAX_VALUE;
                for (int i = 0; i < 3; i++) {
                    long start = System.nanoTime();
                    // Each round trip includes opening the connection and reading the whole reply;
                    // a base whose path ends in a slash keeps that path, while otherwise its last
                    // segment is replaced by speed/ping.
                    readAll((HttpURLConnection) new URL(base, "speed/ping").openConnection());
                    ping = Math.min(ping, System.nanoTime() - start);
                }

                long start = System.nanoTime();
                long downloaded = 0;
                // Timing starts before the connection opens, so setup time counts toward the
                // download rate.
                HttpURLConnection download = (HttpURLConnection) new URL(base, "speed/download?size=" + DOWNLOAD_BYTES).openConnection();
                try (InputStream in = download.getInputStream()) {
                    byte[] buffer = new byte[16384];
                    // Counts what was actually received, so a shorter or longer body still gives
                    // the true rate.
                    for (int n; (n = in.read(buffer)) != -1; ) downloaded += n;
                }
                long downloadNanos = System.nanoTime() - start;

                start = System.nanoTime();
                HttpURLConnection upload = (HttpURLConnection) new URL(base, "speed/upload").openConnection();
                upload.setDoOutput(true);
                upload.setFixedLengthStreamingMode(UPLOAD_BYTES);
                try (OutputStream out = upload.getOutputStream()) {
                    out.write(new byte[UPLOAD_BYTES]);
                }
                // The reply must be a decimal byte count; non-numeric text throws
                // NumberFormatException, which the RuntimeException catch turns into a failed run.
                long uploaded = Long.parseLong(readAll(upload).trim());
                // Upload time includes waiting for the server's reply, not just writing the body.
                long uploadNanos = System.nanoTime() - start;

                SummaryRecord record = new SummaryRecord();
                // Uses the device's default locale, unlike mbps, which always formats with
                // Locale.US.
                record.networkDate = new SimpleDateFormat("MMM dd, yyyy HH:mm").format(new Date());
                record.networkName = new NetworkTypeHelper(activity).getActiveNetworkType();
                // Nanoseconds to whole milliseconds, never below 1: 23,400,000 ns gives "23 ms",
                // and 400,000 ns gives "1 ms".
                record.pingSpeed = Math.max(1, ping / 1_000_000) + " ms";
                record.downloadSpeed = mbps(downloaded, downloadNanos);
                record.uploadSpeed = mbps(uploaded, uploadNanos);
                // Saved on the background thread before returning, so History shows it the next
                // time that tab becomes visible.
                new SummaryDbHelper(activity).addSummaryReport(record);
                return record;
            } catch (IOException | RuntimeException e) {
                // Any failure before this point ends the test with null and nothing saved; there
                // are no partial results.
                return null;
            }
        }

        @Override
        protected void onPostExecute(SummaryRecord record) {
            // Re-enabled in both outcomes so another test can start.
            startButton.setEnabled(true);
            if (record == null) {
                statusText.setText(R.string.speed_test_failed);
                return;
            }
            pingText.setText(record.pingSpeed);
            downloadText.setText(record.downloadSpeed);
            uploadText.setText(record.uploadSpeed);
            statusText.setText(R.string.speed_test_done);
        }
    }
}
