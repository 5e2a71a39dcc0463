package com.vincent.airstep.utils;

import com.vincent.airstep.model.entity.AirStepBlueToothDataBeanWithName;

import java.util.Collections;
import java.util.List;

/**
 * Orders the preset list by preset name, ignoring case.
 */
public class Sort {

    public static List<AirStepBlueToothDataBeanWithName> listSort(List<AirStepBlueToothDataBeanWithName> list) {
        Collections.sort(list, (a, b) -> a.getPresetName().compareToIgnoreCase(b.getPresetName()));
        return list;
    }
}
