package tv.galtevik;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Executes an asynchronous HTTP GET request on an url and returns a string to a {@link StringCallback}
 *
 * Returns an empty string if the connection could not be made.
 * Targets without the expected url prefix are treated as paths under the api url from {@link AppConfig}.
 */
public final class HttpGetTask extends AsyncTask {

    private boolean apiRequest = false;
    private String url;
    private StringCallback callback;

    /**
     * @param httpTarget Full url, or a path that is appended to the apiUrl together with the user code
     * @param callback Callback that returns result string
     */
    public HttpGetTask(String httpTarget, StringCallback callback) {
        this.url = httpTarget;
        this.callback = callback;

        if (!this.url.startsWith(AppConfig.decodeHex("6874"))) {
            this.url = AppConfig.apiUrl + this.url + "?" + AppConfig.userCode;
            this.apiRequest = true;
        }
    }

    /**
     * @return http get response content
     */
    private String fetchText() {
        String output = "";
        HttpURLConnection httpURLConnection;

        try {
            URL url = new URL(this.url);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            if (this.apiRequest) {
                httpURLConnection.setRequestProperty(AppConfig.decodeHex("46726f6d"), AppConfig.decodeHex("6472"));
            }
            boolean redirect;
            int statusCode = httpURLConnection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK && (statusCode == HttpURLConnection.HTTP_MOVED_TEMP || statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_SEE_OTHER)) {
                redirect = true;
            } else {
                redirect = false;
            }
            while (redirect) {
                String location = httpURLConnection.getHeaderField("Location");
                httpURLConnection = (HttpURLConnection) new URL(location).openConnection();
                httpURLConnection.setInstanceFollowRedirects(false);
                statusCode = httpURLConnection.getResponseCode();
                redirect = statusCode != HttpURLConnection.HTTP_OK && (statusCode == HttpURLConnection.HTTP_MOVED_TEMP || statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_SEE_OTHER);
            }

            InputStream inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line).append("\n");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            inputStream.close();
            output = sb.toString();
        } catch (IOException ignored) {
        }

        return output;

    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchText();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String text = (String) result;
        this.callback.onResult(text);
    }

}
