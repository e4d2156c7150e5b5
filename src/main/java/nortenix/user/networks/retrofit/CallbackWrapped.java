/*
 * Two-outcome result contract: data on success, a message string on failure.
 */
package nortenix.user.networks.retrofit;

public interface CallbackWrapped<T> {
    void onResponse(T data);
    void onFailure(String msg);
}
