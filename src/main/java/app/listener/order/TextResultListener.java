package app.listener.order;

/**
 * Callback that receives a text value.
 */
public interface TextResultListener {
    /**
     * Receives one text value per call.
     */
    void onTextResult(String text);
}
