package com.dranerel.weatheruk.vo;

/**
 * One radar picture: where it is downloaded from and the file name it is stored under.
 */
public class SatPicVo {
    private final String picname;
    private final String picname_storage;

    public SatPicVo(String picname, String picname_storage) {
        this.picname = picname;
        this.picname_storage = picname_storage;
    }

    /** URL of the picture. */
    public String getPicname() {
        return picname;
    }

    /** File name of the picture, which carries its time. */
    public String getPicname_storage() {
        return picname_storage;
    }
}
