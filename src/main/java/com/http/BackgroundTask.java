package com.http;

import android.os.AsyncTask;

/**
 * A background job with Android's AsyncTask doing the work: executeOnExecutor, getStatus and
 * THREAD_POOL_EXECUTOR come from there.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Cancels the job, interrupting it if it is running.
     */
    public final boolean cancel() {
        return cancel(true);
    }
}
