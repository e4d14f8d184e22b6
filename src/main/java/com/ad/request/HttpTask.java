package com.ad.request;

import android.os.AsyncTask;

import com.ads.util.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpTask extends AsyncTask<Object, Integer, String> {

    private static final String logTag = HttpTask.class.getSimpleName();
    private int retryCount;
    private TextCallback callback;

    @Override
    protected String doInBackground(Object... params) {
        return postWithRetry(params);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    public static HttpTask create() {
        return new HttpTask();
    }

    public void start(String url, String postBody, TextCallback callback) {
        this.callback = callback;
        this.execute(url, postBody);
    }

    protected String postWithRetry(Object... params) {
        String result = null;
        while (result == null && retryCount < 3) {
            if (isCancelled()) {
                return result;
            }
            HttpClient client = createClient();
            HttpPost request = new HttpPost(String.valueOf(params[0]));
            try {
                request.setEntity(new StringEntity((String) params[1], "utf-8"));
                HttpResponse response = client.execute(request);
                int code = response.getStatusLine().getStatusCode();
                if (code == HttpStatus.SC_OK) {
                    result = EntityUtils.toString(response.getEntity());
                }
                Logger.log(logTag, "url:" + params[0]);
                Logger.log(logTag, "code:" + code);
                Logger.log(logTag, "response:" + result);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            client.getConnectionManager().shutdown();
            retryCount++;
        }
        return result;
    }

    protected void deliverResult(String result) {
        super.onPostExecute(result);
        if (callback != null && !isCancelled()) {
            callback.onResponse(result);
            callback = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callback != null) {
            callback.onCancelled();
            callback = null;
        }
    }

    private HttpClient createClient() {
        int timeoutConnection = 20000;
        int timeoutSocket = 20000;
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpClientParams.setRedirecting(httpParams, true);
        return new DefaultHttpClient(httpParams);
    }
}
