/*
 * Parcelable carrier for a download's state: file id, progress, current and total size, file name
 * and class name. Callers fill it with setters. writeToParcel flattens it into a Parcel, and
 * CREATOR rebuilds a copy on the receiving side through the private Parcel constructor.
 */
package garvidor.companyapp.training.Data;

import android.os.Parcel;
import android.os.Parcelable;

public class Par_DlResum implements Parcelable {

public Par_DlResum() { }

/**
 * Reads fields in exactly the order writeToParcel writes them: idfile, progress, currentFileSize,
 * totalFileSize, namefile, trainclass. A Parcel keeps no field names, so reordering either side
 * alone shifts every later value.
 */
private Par_DlResum(Parcel parcel) {
		idfile = parcel.readString();
        progress = parcel.readInt();
		// Sizes travel as int, so any value stored here must fit in the int range.
		currentFileSize = parcel.readInt();
		totalFileSize = parcel.readInt();
		namefile = parcel.readString();
		trainclass = parcel.readString();
	}

/**
 * Android finds this unmarshalling factory through the public static field named CREATOR.
 */
public static final Creator<Par_DlResum> CREATOR = new Creator<Par_DlResum>() {

	@Override
	public Par_DlResum createFromParcel(Parcel parcel) {
		return new Par_DlResum(parcel);
	}

	@Override
	public Par_DlResum[] newArray(int size) {
		return new Par_DlResum[size];
	}
};
    private int currentFileSize;
    private String idfile;
    private int progress;

    private int totalFileSize;
    private String trainclass;
    private String namefile;


    public String getTrainclass() {
        return trainclass;
    }

    public void setTrainclass(String trainclass) {
        this.trainclass = trainclass;
    }

    public String getIdfile() {
        return idfile;
    }

    public void setIdfile(String idfile) {
        this.idfile = idfile;
    }

    public int getCurrentFileSize() {

        return currentFileSize;
    }

    public void setCurrentFileSize(int currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(int totalFileSize) {
        this.totalFileSize = totalFileSize;
    }



    public String getNamefile() {
        return namefile;
    }

    public void setNamefile(String namefile) {
        this.namefile = namefile;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idfile);
        dest.writeInt(progress);
        dest.writeInt(currentFileSize);
        dest.writeInt(totalFileSize);
        dest.writeString(namefile);
        dest.writeString(trainclass);
    }
}
