/*
 * Adds nothing to Obj_File, so both parse the same JSON.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

import garvidor.companyapp.training.BaseModel.Obj_File;

public class Obj_file extends Obj_File {

}
