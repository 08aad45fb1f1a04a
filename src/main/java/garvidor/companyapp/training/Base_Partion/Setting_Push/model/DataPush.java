/*
 * Class with no fields or methods of its own.
 */
package garvidor.companyapp.training.Base_Partion.Setting_Push.model;

public class DataPush {
}
