/*
 * Groups four lists of Obj_Data by kind (image, PDF, video and voice) with plain getters and
 * setters and no Gson annotations.
 */
package garvidor.companyapp.training.BaseModel;

import java.util.List;

public class Obj_Tab_Data{
    /**
     * Each list is null until its setter is called; getters return the stored reference, so
     * changes made through it show up here.
     */
    private List<Obj_Data> listImage;

    public List<Obj_Data> getListImage() {
        return listImage;
    }

    public List<Obj_Data> getListPdf() {
        return listPdf;
    }

    public List<Obj_Data> getListVideo() {
        return listVideo;
    }

    public List<Obj_Data> getListVoice() {
        return listVoice;
    }

    public void setListImage(List<Obj_Data> listImage) {
        this.listImage = listImage;
    }

    public void setListPdf(List<Obj_Data> listPdf) {
        this.listPdf = listPdf;
    }

    public void setListVideo(List<Obj_Data> listVideo) {
        this.listVideo = listVideo;
    }

    public void setListVoice(List<Obj_Data> listVoice) {
        this.listVoice = listVoice;
    }

    private List<Obj_Data> listPdf;
    private List<Obj_Data> listVideo;
    private List<Obj_Data> listVoice;
}
