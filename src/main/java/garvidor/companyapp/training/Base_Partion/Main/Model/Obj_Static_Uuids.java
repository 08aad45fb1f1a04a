package garvidor.companyapp.training.Base_Partion.Main.Model;

public class Obj_Static_Uuids {
}
