package garvidor.companyapp.training.Base_Partion.Forum.Model;

// One hashtag typed in the hashtag list of a new forum topic (Adapter_Add_Hashtag)
public class Obj_Hashtags {

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
