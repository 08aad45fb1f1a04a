/*
 * Training category model; it adds nothing to the fields inherited from Obj_Category.
 */
package garvidor.companyapp.training.Base_Partion.Training.Model;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_Category;

public class Obj_TrainsCategory_Model extends Obj_Category {

}
