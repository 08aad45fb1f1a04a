/*
 * Search callbacks: a wait pair, the result on success, and failure by message or by server body.
 */
package garvidor.companyapp.training.Base_Partion.Search.SearchList;

import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;

public interface SearchView {

    void ShowWait();

    void RemoveWait();

    void Response(Ser_Search response);

    void OnFailure(String appErrorMessage);

    void OnServerFailur(Ser_Search response);
}
