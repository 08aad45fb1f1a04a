/*
 * Reads a response whose "data" array becomes a list of Obj_check_bascket; the list is null if the
 * key is absent.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.List_Buy_Packet.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ser_Check_BascketList {

@SerializedName("data")
@Expose
private List<Obj_check_bascket> data = null;

public List<Obj_check_bascket> getData() {
return data;
}

public void setData(List<Obj_check_bascket> data) {
this.data = data;
}

}
