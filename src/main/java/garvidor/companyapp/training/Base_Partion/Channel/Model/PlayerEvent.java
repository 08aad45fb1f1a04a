/*
 * A plain holder for the values of a player event: type, icon, user name, current and total time,
 * and a loading flag, set and read through accessors. There is no constructor, so unset fields
 * stay null, 0 or false. userName can be set but has no getter.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Model;

public class PlayerEvent {
    private String type;
    private String icon;
    private String userName;
    /**
     * Both times are longs with no unit fixed here, so readers have to agree on one with whoever
     * sets them.
     */
    private long currentTime;
    private long totalTime;
    private boolean prepareLoading;

    public long getCurrentTime() {
        return currentTime;
    }

    public String getIcon() {
        return icon;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public String getType() {
        return type;
    }

    public boolean isPrepareLoading() {
        return prepareLoading;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPrepareLoading(boolean prepareLoading) {
        this.prepareLoading = prepareLoading;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
