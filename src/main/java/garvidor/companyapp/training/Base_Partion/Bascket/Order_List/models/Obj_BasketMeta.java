/*
 * Has no fields, so an object mapped into it keeps no values.
 */
package garvidor.companyapp.training.Base_Partion.Bascket.Order_List.models;

public class Obj_BasketMeta {
}
