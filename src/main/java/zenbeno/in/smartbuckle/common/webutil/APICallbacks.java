package zenbeno.in.smartbuckle.common.webutil;

/**
 * Interface to define call-backs when a upload/download call is done
 *
 */
public interface APICallbacks {
    <E> void onSuccess(E result);
    <E> void onFailure(int statusCode, String errorMSG, E result);
}
