package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model;

// Answer of deleting the profile photo; the screens read only its HTTP code.
public class Ser_Delete_Image {
}
