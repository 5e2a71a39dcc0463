package com.vincent.airstep.utils;

import java.nio.charset.StandardCharsets;

/**
 * Reads an LE advertisement record: a run of [length, type, data] structures.
 */
public class BleUtil {

    /**
     * The device name in the record (complete local name 0x09, or shortened 0x08), or null.
     */
    public static BleAdvertisedData parseAdvertisedData(byte[] advertisedData) {
        String name = null;
        int i = 0;
        while (advertisedData != null && i < advertisedData.length) {
            int length = advertisedData[i] & 0xFF;
            if (length == 0 || i + length >= advertisedData.length + 1) {
                break;
            }
            int type = advertisedData[i + 1] & 0xFF;
            if (type == 0x08 || type == 0x09) {
                name = new String(advertisedData, i + 2, length - 1, StandardCharsets.UTF_8).trim();
            }
            i += length + 1;
        }
        return new BleAdvertisedData(name);
    }

    public static class BleAdvertisedData {
        private final String name;

        public BleAdvertisedData(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
