package com.vincent.airstep.model;

/**
 * One entry of the HID key table (AirStepByteUtil.keyboardList): the key code (data1) and kind or
 * modifier mask (data2) as eight-character binary strings, and the key's name.
 */
public class Keyboard {

    private String data1;
    private String data2;
    private String name;

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getName() {
        return name;
    }
}
