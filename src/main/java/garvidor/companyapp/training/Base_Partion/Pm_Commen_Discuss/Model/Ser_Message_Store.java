package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

// Answer of a stored message, comment, answer or forum post; the screens read only its HTTP code.
public class Ser_Message_Store {
}
