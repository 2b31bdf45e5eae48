// Stand-in for Juspay hypersdk (not served by Maven Central): lets a merchant answer an SDK event.
package in.juspay.hypersdk.data;

public interface JuspayResponseHandler {
    void onResponse(String response);
}
