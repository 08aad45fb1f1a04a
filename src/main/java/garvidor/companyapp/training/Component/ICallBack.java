/*
 * A single-method listener that hands back a value of type T.
 */
package garvidor.companyapp.training.Component;

public interface ICallBack<T> {
    void callBack(T data);
}
