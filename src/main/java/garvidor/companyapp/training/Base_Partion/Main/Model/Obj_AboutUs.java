/*
 * Gson model that groups a communication object and a social-networks object, read from the JSON
 * keys "communication" and "social_networks".
 */
package garvidor.companyapp.training.Base_Partion.Main.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Obj_AboutUs {

    /**
     * A key absent from the JSON leaves its field null, so both getters can return null. Expose
     * matters only when the Gson instance excludes fields without it.
     */
    @SerializedName("communication")
    @Expose
    private Obj_Communication objCommunication;
    @SerializedName("social_networks")
    @Expose
    private Obj_SocialNetworks objSocialNetworks;

    public Obj_Communication getCommunication() {
        return objCommunication;
    }

    public void setCommunication(Obj_Communication objCommunication) {
        this.objCommunication = objCommunication;
    }

    public Obj_SocialNetworks getSocialNetworks() {
        return objSocialNetworks;
    }

    public void setSocialNetworks(Obj_SocialNetworks objSocialNetworks) {
        this.objSocialNetworks = objSocialNetworks;
    }

}
