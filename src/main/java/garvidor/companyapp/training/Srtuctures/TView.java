/*
 * Callbacks a presenter drives: wait indicator, failures, and the typed response.
 */
package garvidor.companyapp.training.Srtuctures;

public interface TView<T> {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void onServerFailure(T response);

    void Response(T response);
}
