package app.callback;

import retrofit2.Response;

/** Interface defining a listener  */
public interface Listener {
    /** Returns the tag */
    String getTag();
    /** Called with a response */
    void onResult(Response response);
}
