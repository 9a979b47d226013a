/* Stand-in for Baidu's location SDK (not served). */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
    }

    public void setCoorType(String coorType) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Ignored here; in Baidu's SDK a span of 1000 ms or more repeats the locating.
     */
    public void setScanSpan(int scanSpan) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }
}
