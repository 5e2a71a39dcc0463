/*
 * Plain holder for one preset, with only getters and setters. No value is checked or copied, so
 * the lists given to setByteList and setNameList are kept as the same objects and may be null.
 */
package com.vincent.airstep.model.entity;

import java.util.List;

/**
 * One stored preset: its name and description, the encoded records (AirStepByteUtil
 * setAirstephuToString) and their names (setAirstepnameToString).
 */
public class AirStepBlueToothDataBeanWithName {

    private String presetName;
    private String descrption;
    private List<String> byteList;
    private List<String> nameList;
    /**
     * Set and read only through its accessors; a new object starts with false.
     */
    private boolean localPreset;

    public String getPresetName() {
        return presetName;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public String getDescrption() {
        return descrption;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }

    public List<String> getByteList() {
        return byteList;
    }

    public void setByteList(List<String> byteList) {
        this.byteList = byteList;
    }

    public List<String> getNameList() {
        return nameList;
    }

    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public boolean isLocalPreset() {
        return localPreset;
    }

    public void setLocalPreset(boolean localPreset) {
        this.localPreset = localPreset;
    }
}
