/*
 * Static helpers that accept an ICallBack and a payload object; being abstract, the class cannot
 * be instantiated directly.
 */
package garvidor.companyapp.training.Component;

public abstract class CallBackUtils {
    @SuppressWarnings ( { "unchecked", "rawtypes" } )
    public static void notifyCallBack ( ICallBack call, Object data ){
    }

    /**
     * Variant that also passes an integer code alongside the payload.
     */
    @SuppressWarnings ( { "unchecked", "rawtypes" } )
    public static void notifyCallBackWithCode(ICallBack call, int code, Object data ){
    }
}
