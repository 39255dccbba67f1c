package com.http;

import android.content.Context;

public abstract class FetchTask extends BackgroundTask<Void, String, String> {
    Context context;

    public FetchTask(Context context) {
        super();

        this.context = context;
    }

    // Runs a GET request against the subclass's URL; any failure yields null.
    @Override
    protected String doInBackground(Void... params) {
        String response = null;
        try {
            // Exceptions from buildUrl are swallowed here too, so a bad URL yields null just like
            // a failed request.
            response = HttpClient.request(this.buildUrl(), HttpClient.HttpMethod.GET);
        } catch (Exception ex) {
        }

        return response;
    }

    public abstract String buildUrl();
}
