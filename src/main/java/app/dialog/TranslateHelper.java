/*
 * Fetches a translation from the public translate.googleapis.com endpoint on an AsyncTask worker
 * thread and joins the translated sentences from the JSON reply. The text, or the caught
 * exception, is then handed to the callback on the main thread. TranslateTask is an inner class,
 * so it must be created from a TranslateHelper instance and executed once like any AsyncTask.
 */
package app.dialog;

import aa.cc.lee.TransactionActivity;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Google translation of a text between two language codes ("auto" lets the service detect the
 * source).
 */
public class TranslateHelper {

    /** Translates in the background and tells the callback the result on the main thread. */
    public class TranslateTask extends AsyncTask<Void, Void, String> {
        public final Context context;
        public final String from;
        public final String to;
        public final String text;
        public final TransactionActivity.TranslateCallback callback;
        /**
         * Set only on failure in doInBackground and read in onPostExecute, so the callback
         * receives either a result with a null error or a null result with this exception.
         */
        private Exception error;

        public TranslateTask(Context context, String from, String to, String text, TransactionActivity.TranslateCallback callback) {
            this.context = context;
            this.from = from;
            this.to = to;
            this.text = text;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Only text is URL-encoded; from and to go into the URL as given, so they must be
                // plain codes such as "en" or "auto".
                String url = "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&sl=" + from
                        + "&tl=" + to + "&q=" + URLEncoder.encode(text, "UTF-8");
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                // The answer's first element lists the translated sentences, each first in its row.
                JSONArray sentences = new JSONArray(bytes.toString("UTF-8")).getJSONArray(0);
                StringBuilder result = new StringBuilder();
                for (int i = 0; i < sentences.length(); i++) {
                    result.append(sentences.getJSONArray(i).optString(0, ""));
                }
                return result.toString();
            } catch (Exception e) {
                error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            callback.onTranslated(result, error);
        }
    }
}
