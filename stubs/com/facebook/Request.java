// Stand-in for the Facebook SDK's Request: executeAsync records the post (see posted()) and answers on the
// main looper with {"id": "<new id>"}, or with an error if a test called answerWithError first.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Request {
    private static final List<Post> POSTED = new ArrayList<>();
    private static String nextError;
    private static int lastId;

    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        Bundle sent = parameters == null ? new Bundle() : new Bundle(parameters);
        final Response response;
        String id = null;
        if (nextError != null) {
            response = new Response(null, new FacebookRequestError(nextError));
            nextError = null;
        } else {
            id = "stub-post-" + (++lastId);
            try {
                response = new Response(new GraphObject(new JSONObject().put("id", id)), null);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        POSTED.add(new Post(graphPath, httpMethod, sent, id));
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
        }
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    /** One executed request: a copy of its parameters, and the id answered (null when answered with an error). */
    public static final class Post {
        public final String graphPath;
        public final HttpMethod httpMethod;
        public final Bundle params;
        public final String id;

        Post(String graphPath, HttpMethod httpMethod, Bundle params, String id) {
            this.graphPath = graphPath;
            this.httpMethod = httpMethod;
            this.params = params;
            this.id = id;
        }
    }

    // ---- test hooks ----

    /** Every executed request so far, oldest first, including ones answered with an error. */
    public static List<Post> posted() {
        return Collections.unmodifiableList(new ArrayList<>(POSTED));
    }

    /** The next executed request is answered with this error message and no graph object (one-shot). */
    public static void answerWithError(String message) {
        nextError = message;
    }

    static void clear() {
        POSTED.clear();
        nextError = null;
    }
}
