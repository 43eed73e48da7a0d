package com.ad.parking;

//one emirate entry: its image and its plate code
public class Data {
    public int imageId;
    public String text;

    public Data(int imageId, String text) {
        this.imageId = imageId;
        this.text = text;
    }
}
