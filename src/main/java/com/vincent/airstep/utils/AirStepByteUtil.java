/*
 * Converts configuration records between hex strings and AirStepMainBean objects. Strings of
 * binary digits serve as the working form, so fields can be cut and joined at fixed bit positions.
 * On the read path, SetAirStepBean splits each hex record into byte pairs with setStringAddSplit
 * and passes it to SetSwitchBean, SetMidiInBean or SetExpBean, while setSetting and
 * setSystemSetting copy status fields into an existing bean. On the write path,
 * setAirstephuToString and setAirstepnameToString walk the bean in that same order, rebuild each
 * record with setStringZeroPad and pack it with setStringToHex, so both sides must agree on every
 * field width. The remaining helpers find option indexes, build flag arrays, compose a status byte
 * and turn key codes into labels through the static keyboardList table.
 */
package com.vincent.airstep.utils;

import com.google.gson.reflect.TypeToken;
import com.vincent.airstep.model.Keyboard;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.utils.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and no instance state exists; keyboardList is the only static field,
 * filled once when the class is initialised and read by getKeyboardCheck.
 */
public class AirStepByteUtil {

    /**
     * Table of 105 Keyboard entries parsed by GsonUtil from the embedded JSON, with keyPosition
     * running 1 to 105 in list order. Ordinary keys carry data2 11111111 and each has a distinct
     * data1. The four control keys share data1 00000000 and each sets a single bit of data2. The
     * six media keys carry data2 00000000 and a data1 whose first digit is 1, while every ordinary
     * data1 starts with 0, so the two groups never collide. Lookups in getKeyboardCheck match on
     * data1 and take entries in list order.
     */
    public static List<Keyboard> keyboardList=GsonUtil.fromJson("[\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00000100\",\n" +
            "\t\t\t\"data2\": \"11111111\",\n" +
            "\t\t\t\"isControlKey\": false,\n" +
            "\t\t\t\"isMedia\": false,\n" +
            "\t\t\t\"keyPosition\": 1,\n" +
            "\t\t\t\"name\": \"A\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00000101\",\n" +
            "\t\t\t\"data2\": \"11111111\",\n" +
            "\t\t\t\"isControlKey\": false,\n" +
            "\t\t\t\"isMedia\": false,\n" +
            "\t\t\t\"keyPosition\": 2,\n" +
            "\t\t\t\"name\": \"B\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00000110\",\n" +
            "\t\t\t\"data2\": \"11111111\",\n" +
            "\t\t\t\"isControlKey\": false,\n" +
            "\t\t\t\"isMedia\": false,\n" +
            "\t\t\t\"keyPosition\": 3,\n" +
            "\t\t\t\"name\": \"C\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00000111\",\n" +
            "\t\t\t\"data2\": \"11111111\",\n" +
            "\t\t\t\"isControlKey\": false,\n" +
            "\t\t\t\"isMedia\": false,\n" +
            "\t\t\t\"keyPosition\": 4,\n" +
            "\t\t\t\"name\": \"D\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00001000\",\n" +
            "\t\t\t\"data2\": \"11111111\",\n" +
            "\t\t\t\"isControlKey\": false,\n" +
            "\t\t\t\"isMedia\": false,\n" +
            "\t\t\t\"keyPosition\": 5,\n" +
            "\t\t\t\"name\": \"E\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00001001\",\n" +
            "\t\t\t\"data2\": \"11111111\",\n" +
            "\t\t\t\"isControlKey\": false,\n" +
            "\t\t\t\"isMedia\": false,\n" +
            "\t\t\t\"keyPosition\": 6,\n" +
            "\t\t\t\"name\": \"F\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00001010\",\n" +
            "\t\t\t\"data2\": \"11111111\",\n" +
            "\t\t\t\"isControlKey\": false,\n" +
            "\t\t\t\"isMedia\": false,\n" +
            "\t\t\t\"keyPosition\": 7,\n" +
            "\t\t\t\"name\": \"G\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00001011\",\n" +
            "\t\t\t\"data2\": \"11111111\",\n" +
            "\t\t\t\"isControlKey\": false,\n" +
            "\t\t\t\"isMedia\": false,\n" +
            "\t\t\t\"keyPosition\": 8,\n" +
            "\t\t\t\"name\": \"H\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00001100\",\n" +
            "\t\t\t\"data2\": \"11111111\",\n" +
            "\t\t\t\"isControlKey\": false,\n" +
            "\t\t\t\"isMedia\": false,\n" +
            "\t\t\t\"keyPosition\": 9,\n" +
            "\t\t\t\"name\": \"I\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00001101\",\n" +
            "\t\t\t\"data2\": \"11111111\",\n" +
            "\t\t\t\"isControlKey\": false,\n" +
            "\t\t\t\"isMedia\": false,\n" +
            "\t\t\t\"keyPosition\": 10,\n" +
            "\t\t\t\"name\": \"J\"\n" +
            "\t\t},\n" +
            "\t\t{\n" +
            "\t\t\t\"data1\": \"00001110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 11,\n" +
            "            \"name\": \"K\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00001111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 12,\n" +
            "            \"name\": \"L\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00010000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 13,\n" +
            "            \"name\": \"M\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00010001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 14,\n" +
            "            \"name\": \"N\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00010010\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 15,\n" +
            "            \"name\": \"O\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00010011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 16,\n" +
            "            \"name\": \"P\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00010100\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 17,\n" +
            "            \"name\": \"Q\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00010101\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 18,\n" +
            "            \"name\": \"R\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00010110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 19,\n" +
            "            \"name\": \"S\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00010111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 20,\n" +
            "            \"name\": \"T\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00011000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 21,\n" +
            "            \"name\": \"U\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00011001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 22,\n" +
            "            \"name\": \"V\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00011010\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 23,\n" +
            "            \"name\": \"W\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00011011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 24,\n" +
            "            \"name\": \"X\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00011100\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 25,\n" +
            "            \"name\": \"Y\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00011101\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 26,\n" +
            "            \"name\": \"Z\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00011110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 27,\n" +
            "            \"name\": \"1\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00011111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 28,\n" +
            "            \"name\": \"2\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00100000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 29,\n" +
            "            \"name\": \"3\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00100001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 30,\n" +
            "            \"name\": \"4\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00100010\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 31,\n" +
            "            \"name\": \"5\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00100011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 32,\n" +
            "            \"name\": \"6\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00100100\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 33,\n" +
            "            \"name\": \"7\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00100101\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 34,\n" +
            "            \"name\": \"8\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00100110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 35,\n" +
            "            \"name\": \"9\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00100111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 36,\n" +
            "            \"name\": \"0\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00101000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 37,\n" +
            "            \"name\": \"Enter\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00101001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 38,\n" +
            "            \"name\": \"Esc\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00101010\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 39,\n" +
            "            \"name\": \"Backspace\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00101011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 40,\n" +
            "            \"name\": \"Tab\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00101100\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 41,\n" +
            "            \"name\": \"Space\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00101101\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 42,\n" +
            "            \"name\": \"-\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00101110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 43,\n" +
            "            \"name\": \"=\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00101111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 44,\n" +
            "            \"name\": \"[\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00110000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 45,\n" +
            "            \"name\": \"]\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00110001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 46,\n" +
            "            \"name\": \"\\\\\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00110011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 47,\n" +
            "            \"name\": \";\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00110100\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 48,\n" +
            "            \"name\": \"\'\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00110101\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 49,\n" +
            "            \"name\": \"`\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00110110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 50,\n" +
            "            \"name\": \",\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00110111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 51,\n" +
            "            \"name\": \".\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00111000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 52,\n" +
            "            \"name\": \"/\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00111001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 53,\n" +
            "            \"name\": \"CapsLock\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00111010\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 54,\n" +
            "            \"name\": \"F1\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00111011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 55,\n" +
            "            \"name\": \"F2\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00111100\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 56,\n" +
            "            \"name\": \"F3\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00111101\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 57,\n" +
            "            \"name\": \"F4\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00111110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 58,\n" +
            "            \"name\": \"F5\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00111111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 59,\n" +
            "            \"name\": \"F6\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01000000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 60,\n" +
            "            \"name\": \"F7\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01000001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 61,\n" +
            "            \"name\": \"F8\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01000010\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 62,\n" +
            "            \"name\": \"F9\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01000011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 63,\n" +
            "            \"name\": \"F10\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01000100\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 64,\n" +
            "            \"name\": \"F11\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01000101\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 65,\n" +
            "            \"name\": \"F12\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01000110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 66,\n" +
            "            \"name\": \"Print Screen\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01000111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 67,\n" +
            "            \"name\": \"Scroll Lock\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01001000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 68,\n" +
            "            \"name\": \"Pause Break\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01001001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 69,\n" +
            "            \"name\": \"Insert\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01001010\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 70,\n" +
            "            \"name\": \"Home\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01001011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 71,\n" +
            "            \"name\": \"Page Up\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01001100\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 72,\n" +
            "            \"name\": \"Delete\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01001101\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 73,\n" +
            "            \"name\": \"End\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01001110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 74,\n" +
            "            \"name\": \"Page Down\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01001111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 75,\n" +
            "            \"name\": \"Right\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01010000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 76,\n" +
            "            \"name\": \"Left\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01010001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 77,\n" +
            "            \"name\": \"Down\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01010010\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 78,\n" +
            "            \"name\": \"Up\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00000000\",\n" +
            "            \"data2\": \"00000001\",\n" +
            "            \"isControlKey\": true,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 79,\n" +
            "            \"name\": \"Ctrl\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00000000\",\n" +
            "            \"data2\": \"00000010\",\n" +
            "            \"isControlKey\": true,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 80,\n" +
            "            \"name\": \"Shift\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00000000\",\n" +
            "            \"data2\": \"00000100\",\n" +
            "            \"isControlKey\": true,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 81,\n" +
            "            \"name\": \"Alt\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"00000000\",\n" +
            "            \"data2\": \"00001000\",\n" +
            "            \"isControlKey\": true,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 82,\n" +
            "            \"name\": \"Windows\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"11001101\",\n" +
            "            \"data2\": \"00000000\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": true,\n" +
            "            \"keyPosition\": 83,\n" +
            "            \"name\": \"Play/Pause\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"10110101\",\n" +
            "            \"data2\": \"00000000\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": true,\n" +
            "            \"keyPosition\": 84,\n" +
            "            \"name\": \"Next Track\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"10110110\",\n" +
            "            \"data2\": \"00000000\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": true,\n" +
            "            \"keyPosition\": 85,\n" +
            "            \"name\": \"Prev Track\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"11101001\",\n" +
            "            \"data2\": \"00000000\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": true,\n" +
            "            \"keyPosition\": 86,\n" +
            "            \"name\": \"Volume Up\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"11101010\",\n" +
            "            \"data2\": \"00000000\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": true,\n" +
            "            \"keyPosition\": 87,\n" +
            "            \"name\": \"Volume Down\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"10110111\",\n" +
            "            \"data2\": \"00000000\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": true,\n" +
            "            \"keyPosition\": 88,\n" +
            "            \"name\": \"Show Keyboard(only for ios)\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01010011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 89,\n" +
            "            \"name\": \"NumLock\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01010100\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 90,\n" +
            "            \"name\": \"Pad_/\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01010101\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 91,\n" +
            "            \"name\": \"Pad_*\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01010110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 92,\n" +
            "            \"name\": \"Pad_-\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01010111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 93,\n" +
            "            \"name\": \"Pad_+\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01011000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 94,\n" +
            "            \"name\": \"Pad_Enter\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01011001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 95,\n" +
            "            \"name\": \"Pad_1\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01011010\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 96,\n" +
            "            \"name\": \"Pad_2\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01011011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 97,\n" +
            "            \"name\": \"Pad_3\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01011100\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 98,\n" +
            "            \"name\": \"Pad_4\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01011101\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 99,\n" +
            "            \"name\": \"Pad_5\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01011110\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 100,\n" +
            "            \"name\": \"Pad_6\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01011111\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 101,\n" +
            "            \"name\": \"Pad_7\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01100000\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 102,\n" +
            "            \"name\": \"Pad_8\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01100001\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 103,\n" +
            "            \"name\": \"Pad_9\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01100010\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 104,\n" +
            "            \"name\": \"Pad_0\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"data1\": \"01100011\",\n" +
            "            \"data2\": \"11111111\",\n" +
            "            \"isControlKey\": false,\n" +
            "            \"isMedia\": false,\n" +
            "            \"keyPosition\": 105,\n" +
            "            \"name\": \"Pad_.\"\n" +
            "\t\t}\n" +
            "\t]", new TypeToken<List<Keyboard>>() {}.getType());

    /**
     * 开关、LITE、MIDI、踏板的code与名字转成AirStepMainBean
     * @param switchcodeList
     * @param switchnameList
     * @param switchlitecodeList
     * @param switchlitenameList
     * @param MIDIcode
     * @param MIDIname
     * @param expcodeList
     * @param expcodnameList
     */
    public static AirStepMainBean SetAirStepBean(List<String> switchcodeList, List<String> switchnameList,
                                                 List<String> switchlitecodeList, List<String> switchlitenameList,
                                                 String MIDIcode, String MIDIname, List<String> expcodeList,
                                                 List<String> expcodnameList) {
        // The code and name lists are parallel: each code list is walked by index and its name
        // list is read at the same index. Every name list must therefore be at least as long as
        // its code list, or get(i) throws IndexOutOfBoundsException. Surplus names are ignored,
        // and an empty code list yields an empty, non-null list in the bean.
        AirStepMainBean bean = new AirStepMainBean();
        List<AirStepMainBean.SwitchBean> switchlist = new ArrayList<>();
        // Each code arrives as an unbroken hex string, and setStringAddSplit cuts it into
        // two-character pairs before the parser splits on the commas. For example, 0AFF10 becomes
        // 0A,FF,10. A code of odd length loses its last character in that step.
        for (int i = 0; i < switchcodeList.size(); i++) {
            AirStepMainBean.SwitchBean switchbean = SetSwitchBean(setStringAddSplit(switchcodeList.get(i)), switchnameList.get(i));

            switchlist.add(switchbean);
        }
        bean.setSwitchlist(switchlist);
        // Lite switches go through the same SetSwitchBean parser as the main switches, so their
        // codes must use the identical 37-byte layout.
        List<AirStepMainBean.SwitchBean> switchlitelist = new ArrayList<>();
        for (int j = 0; j < switchlitecodeList.size(); j++) {
            AirStepMainBean.SwitchBean switchlitebean = SetSwitchBean(setStringAddSplit(switchlitecodeList.get(j)), switchlitenameList.get(j));
            switchlitelist.add(switchlitebean);
        }
        bean.setSwitchlitelist(switchlitelist);
        // A single MIDI-in record is parsed, so MIDIcode must be non-null. The bean holds exactly
        // one MidiInBean, and the encoder writes exactly one MIDI record for it.
        bean.setMidiInBean(SetMidiInBean(setStringAddSplit(MIDIcode), MIDIname));
        List<AirStepMainBean.ExpBean> expbeanList = new ArrayList<>();
        // Pedal codes follow the 17-byte layout that SetExpBean expects, and each is paired with
        // the name at the same index of expcodnameList.
        for (int k = 0; k < expcodeList.size(); k++) {
            AirStepMainBean.ExpBean expbean = SetExpBean(setStringAddSplit(expcodeList.get(k)), expcodnameList.get(k));
            expbeanList.add(expbean);
        }
        bean.setExpBeanList(expbeanList);
        // The bean is filled in the order switches, lite switches, MIDI in, pedals.
        // setAirstepnameToString and setAirstephuToString read it back in this same order, so
        // their output lists line up with the lists passed in here.
        return bean;
    }

    /**
     * PAD大小踏板设置字符串转成相应参数
     *
     * @param code
     */
    public static AirStepMainBean.ExpBean SetExpBean(String code, String mexpname) {
        // code must already be comma-separated byte pairs, as setStringAddSplit produces.
        String[] temp = code.split(",");
        //十六进制转二进制字符串
        for (int i = 0; i < temp.length; i++) {
            // Every converted element must be eight binary digits long, because the fields below
            // are cut with fixed substring positions up to 8. A shorter piece throws
            // StringIndexOutOfBoundsException.
            temp[i] = Tools.hexString2binaryString(temp[i]);
        }
        AirStepMainBean.ExpBean expbean = new AirStepMainBean.ExpBean();
        // Byte 0 packs two fields: its first six digits are the message count and its last two the
        // pedal type. For example, 00001101 gives msgCount 000011 and pedalType 01.
        // setAirstephuToString writes them back count first, in this same order.
        expbean.setPedalType(temp[0].substring(6, 8));
        expbean.setMsgCount(temp[0].substring(0, 6));
        expbean.setExpname(mexpname);
        List<AirStepMainBean.MessageBean> mexpmsg = new ArrayList<>();
        // Eight two-byte messages are always read after the header, with bytes 2a+1 and 2a+2
        // belonging to message a, whatever msgCount says. The record therefore needs at least 17
        // bytes: a=7 reads bytes 15 and 16. A shorter code throws ArrayIndexOutOfBoundsException.
        for (int a = 0; a < 8; a++) {
            AirStepMainBean.MessageBean messageBean_temp = new AirStepMainBean.MessageBean();
            // The first byte of each message splits into output (high nibble) and channel (low
            // nibble), and the second byte is kept whole as the CC number. Eight messages of 16
            // digits plus the header give 136 digits, the same 17 bytes the encoder writes.
            messageBean_temp.setExpMsgOutPut(temp[2 * a + 1].substring(0, 4));
            messageBean_temp.setExpMsgchannel(temp[2 * a + 1].substring(4, 8));
            messageBean_temp.setExpMsgCCNumber(temp[2 * a + 2]);
            mexpmsg.add(messageBean_temp);
        }
        expbean.setMexpmsgList(mexpmsg);
        return expbean;
    }

    /**
     * MIDIin设置字符串转成相应参数
     *
     * @param code MIDIin数据
     */
    public static AirStepMainBean.MidiInBean SetMidiInBean(String code, String MIDIname) {
        // code must already be comma-separated byte pairs, and every converted piece must be eight
        // digits long, since each byte is cut by fixed positions.
        String[] temp = code.split(",");
        //十六进制转二进制字符串
        for (int i = 0; i < temp.length; i++) {
            temp[i] = Tools.hexString2binaryString(temp[i]);
        }
        AirStepMainBean.MidiInBean midiInBean = new AirStepMainBean.MidiInBean();
        // Byte 0 holds thruTo in its high nibble and reverse in its low nibble. The encoders join
        // them back without padding, so both must keep four digits or every later field shifts.
        midiInBean.setThruTo(temp[0].substring(0, 4));
        midiInBean.setReverse(temp[0].substring(4, 8));
        midiInBean.setMidiName(MIDIname);
        List<AirStepMainBean.MessageBean> midiMsgList = new ArrayList<>();
        // Each of the eight messages takes seven bytes starting at byte 7a+1, so the record is 1 +
        // 8 × 7 = 57 bytes. Message 7 reads bytes 50 to 56, and a shorter code throws
        // ArrayIndexOutOfBoundsException.
        for (int a = 0; a < 8; a++) {
            AirStepMainBean.MessageBean messageBeanTemp = new AirStepMainBean.MessageBean();
            // Byte 7a+1 splits into trigger type (high nibble) and trigger channel (low nibble).
            // Bytes 7a+2 and 7a+3 are the two trigger data bytes, kept whole.
            messageBeanTemp.setTriggerType(temp[7 * a + 1].substring(0, 4));
            messageBeanTemp.setTriggerChannel(temp[7 * a + 1].substring(4, 8));
            messageBeanTemp.setTriggerData1(temp[7 * a + 2]);
            messageBeanTemp.setTriggerData2(temp[7 * a + 3]);
            // Byte 7a+4 splits into msgType (high nibble) and msgOutput (low nibble). Bytes 7a+5
            // to 7a+7 are the three outgoing data bytes, each kept whole.
            messageBeanTemp.setMsgType(temp[7 * a + 4].substring(0, 4));
            messageBeanTemp.setMsgOutput(temp[7 * a + 4].substring(4, 8));
            messageBeanTemp.setMsgData1(temp[7 * a + 5]);
            messageBeanTemp.setMsgData2(temp[7 * a + 6]);
            messageBeanTemp.setMsgData3(temp[7 * a + 7]);
            midiMsgList.add(messageBeanTemp);
        }
        midiInBean.setMidiinmsgList(midiMsgList);
        return midiInBean;
    }

    /**
     * 开关设置字符串转成相应参数
     *
     * @param code 开关数据
     */
    public static AirStepMainBean.SwitchBean SetSwitchBean(String code, String switchname) {
        // code must be comma-separated byte pairs of at least 37 bytes, and every converted piece
        // must be eight digits long.
        String[] temp = code.split(",");
        //十六进制转二进制字符串
        for (int i = 0; i < temp.length; i++) {
            temp[i] = Tools.hexString2binaryString(temp[i]);
        }
        AirStepMainBean.SwitchBean switchbeannew = new AirStepMainBean.SwitchBean();
        // Byte 0 splits into three fields: the first three digits are ledDisplay, the fourth is
        // toggleMode and the last four are reverse. For example, 10110000 gives ledDisplay 101,
        // toggleMode 1 and reverse 0000. The encoders join these back unpadded, so the 3, 1 and 4
        // digit widths must be kept.
        switchbeannew.setToggleMode(temp[0].substring(3, 4));
        switchbeannew.setLedDisplay(temp[0].substring(0, 3));
        switchbeannew.setReverse(temp[0].substring(4, 8));
        switchbeannew.setSwitchName(switchname);
        List<AirStepMainBean.MessageBean> messageBeanList = new ArrayList<>();
        //每条消息占4.5个字节，偶数条从整字节开始，奇数条从半字节开始
        for (int a = 0; a < 8; a++) {
            AirStepMainBean.MessageBean messageBean_temp = new AirStepMainBean.MessageBean();
            // For even a, 4.5a is whole, so ceil leaves it unchanged and the start byte is s =
            // 4.5a + 1. Trigger and type fill byte s. For example, a=2 gives s = 10, and that
            // message ends in the high nibble of byte 14.
            if (a % 2 != 1) {
                messageBean_temp.setMsgTrigger(temp[(int) Math.ceil(4.5 * a)+1].substring(0, 4));
                messageBean_temp.setMsgType(temp[(int) Math.ceil(4.5 * a)+1].substring(4, 8));
                // Output takes the high nibble of s+1, so each eight-digit data field straddles
                // two bytes. data1 joins the low nibble of s+1 to the high nibble of s+2, and so
                // on, until data3 ends in the high nibble of s+4.
                messageBean_temp.setMsgOutput(temp[(int) Math.ceil(4.5 * a)+2].substring(0, 4));
                messageBean_temp.setMsgData1(temp[(int) Math.ceil(4.5 * a)+2].substring(4, 8) + temp[(int) Math.ceil(4.5 * a)+3].substring(0, 4));
                messageBean_temp.setMsgData2(temp[(int) Math.ceil(4.5 * a)+3].substring(4, 8) + temp[(int) Math.ceil(4.5 * a)+4].substring(0, 4));
                messageBean_temp.setMsgData3(temp[(int) Math.ceil(4.5 * a)+4].substring(4, 8) + temp[(int) Math.ceil(4.5 * a)+5].substring(0, 4));

                messageBeanList.add(messageBean_temp);
            } else {
                // For odd a, floor drops the half, and the trigger sits in the low nibble of byte
                // floor(4.5a)+1. For example, a=3 gives byte 14, whose high nibble ends message 2.
                // Byte 15 then holds type and output, and bytes 16 to 18 hold the three data
                // fields whole. For a=7 the last byte read is 36, which is why 37 bytes are
                // needed.
                messageBean_temp.setMsgTrigger(temp[(int) Math.floor(4.5 * a)+1].substring(4, 8));
                messageBean_temp.setMsgType(temp[(int) Math.floor(4.5 * a)+2].substring(0, 4));
                messageBean_temp.setMsgOutput(temp[(int) Math.floor(4.5 * a)+2].substring(4, 8));
                messageBean_temp.setMsgData1(temp[(int) Math.floor(4.5 * a)+3]);
                messageBean_temp.setMsgData2(temp[(int) Math.floor(4.5 * a)+4]);
                messageBean_temp.setMsgData3(temp[(int) Math.floor(4.5 * a)+5]);
                messageBeanList.add(messageBean_temp);
            }
        }

        // Exactly eight messages are always produced. The encoders rely on this to rebuild a
        // 37-byte record; an odd count would not end on a byte boundary.
        switchbeannew.setMessageBeanList(messageBeanList);
        return switchbeannew;
    }


    /**
     * 对应字符的下标
     *
     * @param triggerList
     * @param triggerType
     * @return
     */
    public static int getOption(String triggerType, ArrayList<String> triggerList) {
        // Linear search that returns the index of the first element equal to triggerType, so
        // duplicates resolve to the lowest index. triggerType must be non-null because equals is
        // called on it.
        for (int i = 0; i < triggerList.size(); i++) {
            if (triggerType.equals(triggerList.get(i))) {
                return i;
            }
        }
        // A value that is not in the list also returns 0, so callers cannot tell it apart from a
        // match at index 0. For example, x searched in [a, b] gives 0, exactly as a does.
        return 0;
    }

    /**
     * Only the length of temp is used, never its contents. outType must have at least temp.length
     * digits, or substring throws StringIndexOutOfBoundsException.
     */
    public static boolean[] getOptions(String outType, String[] temp) {
        // The array is fixed at four entries. A temp longer than four throws
        // ArrayIndexOutOfBoundsException, and with fewer the higher entries simply stay false.
        boolean[] b = new boolean[]{false, false, false, false};
        for (int i = 0; i < temp.length; i++) {
            // Digit order is reversed: digit i goes to b[n-1-i], so the last digit of outType
            // lands in b[0]. For example, outType 0101 with four entries gives [true, false, true,
            // false].
            if ("1".equals(outType.substring(i, i + 1))) {
                b[temp.length - 1 - i] = true;
            } else {
                b[temp.length - 1 - i] = false;
            }
        }
        return b;
    }

    /**
     * Same mapping as the array overload, with the count passed directly. For example, len 2 with
     * outType 10 gives [false, true, false, false].
     */
    public static boolean[] getOptions(String outType, int len) {
        boolean[] b = new boolean[]{false, false, false, false};
        for (int i = 0; i < len; i++) {
            if ("1".equals(outType.substring(i, i + 1))) {
                b[len - 1 - i] = true;
            } else {
                b[len - 1 - i] = false;
            }
        }
        return b;
    }

    /**
     * Builds a status byte from the high nibble of msgData1 plus position. Nibbles 8 to D
     * give bases 80 to D0. For F the low nibble decides: 1 to 7 give F8, and 0, 8, A, B, C, E and
     * F give F0. The sum is returned as binary without padding, e.g. 10010000 with position 3
     * gives 0x90 + 3 = 0x93, that is 10010011. Every base is at least 0x80, so the result has
     * eight digits while the sum stays at or below 255.
     */
    public static String setMsgData(String msgData1, int position) {
        // head is the first hex digit of msgData1, upper-cased so that letters match the case
        // labels. msgData1 needs at least eight digits, because the F branch reads digits 4 to 8.
        String head = Tools.binaryString2hexString(msgData1.substring(0, 4)).toUpperCase();//msgtype
        // footer stays empty when no case matches: a head of 0 to 7 or E, or F with a low nibble
        // of 9 or D. Integer.valueOf cannot parse the empty footer and throws
        // NumberFormatException.
        String footer = "";
        switch (head) {
            case "8":
                footer = "80";
                break;
            case "9":
                footer = "90";
                break;
            case "A":
                footer = "A0";
                break;
            case "B":
                footer = "B0";
                break;
            case "C":
                footer = "C0";
                break;
            case "D":
                footer = "D0";
                break;
            case "F":
                //F0-FF转Byte
                switch (Tools.binaryString2hexString(msgData1.substring(4, 8))) {
                    case "F":
                        footer = "F0";
                        break;
                    case "0":
                        footer = "F0";
                        break;
                    case "1":
                        footer = "F8";
                        break;
                    case "2":
                        footer = "F8";
                        break;
                    case "3":
                        footer = "F8";
                        break;
                    case "4":
                        footer = "F8";
                        break;
                    case "5":
                        footer = "F8";
                        break;
                    case "6":
                        footer = "F8";
                        break;
                    case "7":
                        footer = "F8";
                        break;
                    case "8":
                        footer = "F0";
                        break;
                    case "A":
                        footer = "F0";
                        break;
                    case "B":
                        footer = "F0";
                        break;
                    case "C":
                        footer = "F0";
                        break;
                    case "E":
                        footer = "F0";
                        break;
                    default:
                        break;
                }
                break;
        }
        // position is added to the base as a plain int, so it can carry into the high nibble. For
        // example, F8 with position 4 gives 248 + 4 = 252, returned as 11111100. Position 8 on
        // base 80 gives 88, which still reads as an 8 head.
        int data = Integer.valueOf(footer, 16) + position;
        return Integer.toBinaryString(data);
    }

    /**
     * 字符换添加
     *
     * @param str
     * @return
     */
    public static String setStringAddSplit(String str) {
        // Inserts a comma after every complete pair of characters, so A1B2C3 becomes A1,B2,C3,
        // with a trailing comma. A single trailing character has no pair and gets no comma.
        str = str.replaceAll("(.{2})", "$1,");
        // Removes the final character, which is the trailing comma when the length is even. With
        // odd length it removes a data character instead: A1B becomes A1,B and then A1,, and the
        // later split drops the empty tail. Input is therefore expected to have even length, and
        // an empty string throws StringIndexOutOfBoundsException here.
        str = str.substring(0, str.length() - 1);
        return str;
    }

    /**
     * 名字转换字符串名字数组，按序
     *
     * @param mainBean
     * @return
     */
    public static List<String> setAirstepnameToString(AirStepMainBean mainBean) {
        // Emits one name per record in the order SetAirStepBean takes them. Names that
        // Tools.isNull flags become empty strings, so every record keeps its slot. The MIDI-in
        // bean must be present.
        List<String> namestrlist = new ArrayList<>();
        for (int i = 0; i < mainBean.getSwitchlist().size(); i++) {
            if (!Tools.isNull(mainBean.getSwitchlist().get(i).getSwitchName())) {
                namestrlist.add(mainBean.getSwitchlist().get(i).getSwitchName());
            } else {
                namestrlist.add("");
            }
        }
        for (int j = 0; j < mainBean.getSwitchlitelist().size(); j++) {
            if (!Tools.isNull(mainBean.getSwitchlitelist().get(j).getSwitchName())) {
                namestrlist.add(mainBean.getSwitchlitelist().get(j).getSwitchName());
            } else {
                namestrlist.add("");
            }
        }
        if (!Tools.isNull(mainBean.getMidiInBean().getMidiName())) {
            namestrlist.add(mainBean.getMidiInBean().getMidiName());
        } else {
            namestrlist.add("");
        }
        for (int k = 0; k < mainBean.getExpBeanList().size(); k++) {
            if (!Tools.isNull(mainBean.getExpBeanList().get(k).getExpname())) {
                namestrlist.add(mainBean.getExpBeanList().get(k).getExpname());
            } else {
                namestrlist.add("");
            }
        }
        // The list holds switches + lite switches + 1 + pedals names. That equals the number of
        // records setAirstephuToString writes before its six fixed trailing records.
        return namestrlist;
    }

    /**
     * 控制开关，灯，踏板转成code字符串
     *
     * @return
     */
    public static List<String> setAirstephuToString(AirStepMainBean mainBean) {
        // Each record is first built as a string of binary digits and packed by setStringToHex.
        // Every record's digit count must therefore be a multiple of eight, or its last group
        // loses a digit.
        List<String> codelist = new ArrayList<>();
        for (int i = 0; i < mainBean.getSwitchlist().size(); i++) {
            StringBuilder data = new StringBuilder();
            // The header re-joins the three byte-0 fields unpadded. They must keep the 3, 1 and 4
            // digit widths that SetSwitchBean gave them, or every later bit of the record shifts.
            data.append(mainBean.getSwitchlist().get(i).getLedDisplay()
                    + mainBean.getSwitchlist().get(i).getToggleMode()
                    + mainBean.getSwitchlist().get(i).getReverse());
            // Each message adds 4+4+4+8+8+8 = 36 digits, so eight messages plus the header give
            // 296 digits, exactly 37 bytes. The message count must be even for the record to end
            // on a byte boundary.
            for (int j = 0; j < mainBean.getSwitchlist().get(i).getMessageBeanList().size(); j++) {
                // setStringZeroPad pads on the left but never truncates. A field longer than its
                // width is kept whole and pushes every later field of the record out of place.
                data.append(setStringZeroPad(mainBean.getSwitchlist().get(i).getMessageBeanList().get(j).getMsgTrigger(), 4));
                data.append(setStringZeroPad(mainBean.getSwitchlist().get(i).getMessageBeanList().get(j).getMsgType(), 4));
                data.append(setStringZeroPad(mainBean.getSwitchlist().get(i).getMessageBeanList().get(j).getMsgOutput(), 4));
                data.append(setStringZeroPad(mainBean.getSwitchlist().get(i).getMessageBeanList().get(j).getMsgData1(), 8));
                data.append(setStringZeroPad(mainBean.getSwitchlist().get(i).getMessageBeanList().get(j).getMsgData2(), 8));
                data.append(setStringZeroPad(mainBean.getSwitchlist().get(i).getMessageBeanList().get(j).getMsgData3(), 8));
            }
            codelist.add(setStringToHex(data.toString()));
        }
        // Lite switches are encoded with exactly the switch layout above, producing one 37-byte
        // record each in list order.
        if (!mainBean.getSwitchlitelist().isEmpty()) {
            for (int k = 0; k < mainBean.getSwitchlitelist().size(); k++) {
                StringBuilder data = new StringBuilder();
                data.append(mainBean.getSwitchlitelist().get(k).getLedDisplay()
                        + mainBean.getSwitchlitelist().get(k).getToggleMode()
                        + mainBean.getSwitchlitelist().get(k).getReverse());
                for (int h = 0; h < mainBean.getSwitchlitelist().get(k).getMessageBeanList().size(); h++) {
                    data.append(setStringZeroPad(mainBean.getSwitchlitelist().get(k).getMessageBeanList().get(h).getMsgTrigger(), 4));
                    data.append(setStringZeroPad(mainBean.getSwitchlitelist().get(k).getMessageBeanList().get(h).getMsgType(), 4));
                    data.append(setStringZeroPad(mainBean.getSwitchlitelist().get(k).getMessageBeanList().get(h).getMsgOutput(), 4));
                    data.append(setStringZeroPad(mainBean.getSwitchlitelist().get(k).getMessageBeanList().get(h).getMsgData1(), 8));
                    data.append(setStringZeroPad(mainBean.getSwitchlitelist().get(k).getMessageBeanList().get(h).getMsgData2(), 8));
                    data.append(setStringZeroPad(mainBean.getSwitchlitelist().get(k).getMessageBeanList().get(h).getMsgData3(), 8));
                }
                codelist.add(setStringToHex(data.toString()));
            }
        }
        // One MIDI-in record follows, so getMidiInBean must be non-null. Each message adds
        // 4+4+8+8+4+4+8+8+8 = 56 digits. Eight messages plus the unpadded thruTo and reverse give
        // 456 digits, the 57 bytes SetMidiInBean reads.
        StringBuilder midibeanstr = new StringBuilder();
        midibeanstr.append(
                mainBean.getMidiInBean().getThruTo() + mainBean.getMidiInBean().getReverse());
        for (int l = 0; l < mainBean.getMidiInBean().getMidiinmsgList().size(); l++) {
            midibeanstr.append(setStringZeroPad(mainBean.getMidiInBean().getMidiinmsgList().get(l).getTriggerType(), 4)
                    + setStringZeroPad(mainBean.getMidiInBean().getMidiinmsgList().get(l).getTriggerChannel(), 4)
                    + setStringZeroPad(mainBean.getMidiInBean().getMidiinmsgList().get(l).getTriggerData1(), 8)
                    + setStringZeroPad(mainBean.getMidiInBean().getMidiinmsgList().get(l).getTriggerData2(), 8)
                    + setStringZeroPad(mainBean.getMidiInBean().getMidiinmsgList().get(l).getMsgType(), 4)
                    + setStringZeroPad(mainBean.getMidiInBean().getMidiinmsgList().get(l).getMsgOutput(), 4)
                    + setStringZeroPad(mainBean.getMidiInBean().getMidiinmsgList().get(l).getMsgData1(), 8)
                    + setStringZeroPad(mainBean.getMidiInBean().getMidiinmsgList().get(l).getMsgData2(), 8)
                    + setStringZeroPad(mainBean.getMidiInBean().getMidiinmsgList().get(l).getMsgData3(), 8));
        }
        codelist.add(setStringToHex(midibeanstr.toString()));
        for (int m = 0; m < mainBean.getExpBeanList().size(); m++) {
            StringBuilder expbeanstr = new StringBuilder();
            // The header puts the six-digit count before the two-digit pedal type, the same split
            // SetExpBean reads. Each message adds 16 digits, so eight messages give 8 + 128 = 136
            // digits, or 17 bytes.
            expbeanstr.append(setStringZeroPad(mainBean.getExpBeanList().get(m).getMsgCount(), 6) + setStringZeroPad(mainBean.getExpBeanList().get(m).getPedalType(), 2));
            for (int n = 0; n < mainBean.getExpBeanList().get(m).getMexpmsgList().size(); n++) {
                expbeanstr.append(setStringZeroPad(mainBean.getExpBeanList().get(m).getMexpmsgList().get(n).getExpMsgOutPut(), 4)
                        + setStringZeroPad(mainBean.getExpBeanList().get(m).getMexpmsgList().get(n).getExpMsgchannel(), 4)
                        + setStringZeroPad(mainBean.getExpBeanList().get(m).getMexpmsgList().get(n).getExpMsgCCNumber(), 8));
            }
            codelist.add(setStringToHex(expbeanstr.toString()));
        }
        // Builds 37 bytes of ones, the same length as a switch record. The identical string is
        // appended four times below.
        StringBuilder switchnull = new StringBuilder();
        for (int i = 0; i < 37; i++) {
            switchnull.append("11111111");
        }
        codelist.add(setStringToHex(switchnull.toString()));
        codelist.add(setStringToHex(switchnull.toString()));
        codelist.add(setStringToHex(switchnull.toString()));
        codelist.add(setStringToHex(switchnull.toString()));
        // This six-byte record of ones has digits 26 to 30 replaced by presetCurrentNo. That is
        // the same bit range setSetting reads presetCurrentNo from. The value must be four digits
        // long, or the record no longer holds 48 digits and packs differently.
        StringBuilder sMusiclibraryvalue = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sMusiclibraryvalue.append("11111111");
        }
        // For example, presetCurrentNo 0011 turns byte 3 into 11001111, while the other five bytes
        // stay 11111111.
        sMusiclibraryvalue.replace(26, 30, mainBean.getPresetCurrentNo());
        codelist.add(setStringToHex(sMusiclibraryvalue.toString()));


        // A 13-byte record of ones is appended last, so the list ends with six fixed records after
        // the pedals.
        StringBuilder padnull = new StringBuilder();
        for (int i = 0; i < 13; i++) {
            padnull.append("11111111");
        }
        codelist.add(setStringToHex(padnull.toString()));

        return codelist;
    }

    /**
     * 开关列表值转字符串
     *
     * @param messageBeans
     * @return
     */
    public static String bytetostrSwitch(AirStepMainBean.SwitchBean messageBeans) {
        // Uses the same bit layout as a switch record in setAirstephuToString but returns the
        // binary-digit string without packing it to hex. A switch with eight messages gives 296
        // digits.
        StringBuilder data = new StringBuilder();
        data.append(messageBeans.getLedDisplay()
                + messageBeans.getToggleMode()
                + messageBeans.getReverse());
        for (int i = 0; i < messageBeans.getMessageBeanList().size(); i++) {
            data.append(setStringZeroPad(messageBeans.getMessageBeanList().get(i).getMsgTrigger(), 4));
            data.append(setStringZeroPad(messageBeans.getMessageBeanList().get(i).getMsgType(), 4));
            data.append(setStringZeroPad(messageBeans.getMessageBeanList().get(i).getMsgOutput(), 4));
            data.append(setStringZeroPad(messageBeans.getMessageBeanList().get(i).getMsgData1(), 8));
            data.append(setStringZeroPad(messageBeans.getMessageBeanList().get(i).getMsgData2(), 8));
            data.append(setStringZeroPad(messageBeans.getMessageBeanList().get(i).getMsgData3(), 8));
        }
        return data.toString();
    }

    /**
     * midi列表值转字符串
     *
     * @param midiInBean
     * @return
     */
    public static String bytetostrMIDI(AirStepMainBean.MidiInBean midiInBean) {
        // Binary-digit form of the MIDI-in record, with fields in the order SetMidiInBean reads
        // them. Eight messages give 456 digits, and the thruTo and reverse fields are joined
        // unpadded.
        StringBuilder data = new StringBuilder();
        data.append(midiInBean.getThruTo() + midiInBean.getReverse());
        for (int i = 0; i < midiInBean.getMidiinmsgList().size(); i++) {
            data.append(setStringZeroPad(midiInBean.getMidiinmsgList().get(i).getTriggerType(), 4)
                    + setStringZeroPad(midiInBean.getMidiinmsgList().get(i).getTriggerChannel(), 4)
                    + setStringZeroPad(midiInBean.getMidiinmsgList().get(i).getTriggerData1(), 8)
                    + setStringZeroPad(midiInBean.getMidiinmsgList().get(i).getTriggerData2(), 8)
                    + setStringZeroPad(midiInBean.getMidiinmsgList().get(i).getMsgType(), 4)
                    + setStringZeroPad(midiInBean.getMidiinmsgList().get(i).getMsgOutput(), 4)
                    + setStringZeroPad(midiInBean.getMidiinmsgList().get(i).getMsgData1(), 8)
                    + setStringZeroPad(midiInBean.getMidiinmsgList().get(i).getMsgData2(), 8)
                    + setStringZeroPad(midiInBean.getMidiinmsgList().get(i).getMsgData3(), 8));
        }
        return data.toString();
    }


    /**
     * 补齐字符串
     *
     * @param str
     * @param str_length
     * @return
     */
    public static String setStringZeroPad(String str, int str_length) {
        // An input of exactly str_length is returned unchanged. A longer input is also returned
        // whole, because the loop below then runs zero times, so this method never truncates. A
        // null str throws NullPointerException.
        if (str.length() == str_length) {
            return str;
        }
        StringBuilder data = new StringBuilder();
        // Prepends str_length - str.length() zeros. For example, 101 with width 4 gives 0101, and
        // 1 with width 8 gives 00000001.
        for (int n = 0; n < str_length - str.length(); n++) {
            data.append("0");
        }
        data.append(str);
        return data.toString();
    }

    /**
     * 二进制字符串转16进制
     *
     * @param code
     * @return
     */
    public static String setStringToHex(String code) {
        // Uses the same comma trick as setStringAddSplit, with groups of eight. When the length is
        // a multiple of eight, the substring removes the trailing comma. Otherwise the final
        // partial group loses its last digit. For example, 16 digits give two groups.
        code = code.replaceAll("(.{8})", "$1,");
        String[] strlist = code.substring(0, code.length() - 1).split(",");
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < strlist.length; i++) {
            // The converted groups are joined with no separator. The decoding side splits such
            // strings back into two-character pairs per byte.
            data.append(Tools.binaryString2hexString(strlist[i]));
        }
        return data.toString();
    }


    /**
     * 扩展踏板，大踏板，当前乐库参数赋值
     */
    public static AirStepMainBean setSetting(String settingCode, AirStepMainBean airstepBean) {
        // settingCode is a hex string cut into byte pairs. At least five bytes are needed, because
        // the last field read ends at digit 40.
        String[] temp = setStringAddSplit(settingCode).split(",");
        // exp1count and exp2count keep bytes 0 and 1 whole as binary strings.
        airstepBean.setExp1count(Tools.hexString2binaryString(temp[0]));
        airstepBean.setExp2count(Tools.hexString2binaryString(temp[1]));
        // All bytes are joined into one digit string, so the fields below can be cut by absolute
        // bit position. This assumes eight digits per byte.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < temp.length; i++) {
            data.append(Tools.hexString2binaryString(temp[i]));
        }
        String dataStr = data.toString();
        // switchStatu is ten digits: the low two digits of byte 3 (positions 30 and 31) come
        // first, followed by all of byte 2 (16 to 23). For example, byte 2 = 00000101 with byte 3
        // ending in 10 gives 1000000101.
        String switchstatu = dataStr.substring(30, 32) + dataStr.substring(16, 24);
        airstepBean.setSwitchStatu(switchstatu);
        // Byte 3 is shared between fields. Digits 24 and 25 are airstepcharge, 26 to 29 are
        // presetCurrentNo, and 30 and 31 are the leading part of switchStatu. setAirstephuToString
        // writes presetCurrentNo back into this same range.
        airstepBean.setPresetCurrentNo(dataStr.substring(26, 30));
        airstepBean.setAirstepcharge(dataStr.substring(24, 26));
        // In byte 4, digits 36 and 37 are connectStatus and 38 and 39 are litecharge. The first
        // four digits of byte 4 are not read.
        airstepBean.setLitecharge(dataStr.substring(38, 40));
        airstepBean.setConnectStatus(dataStr.substring(36, 38));
        // The bean passed in is changed in place and returned, so the caller's object and the
        // result are the same instance.
        return airstepBean;
    }

    /**
     * Only the first byte is used, and deviceVersion holds its binary form. An empty settingCode
     * throws in setStringAddSplit.
     */
    public static AirStepMainBean setSystemSetting(String settingCode, AirStepMainBean airstepBean) {
        String[] code = setStringAddSplit(settingCode).split(",");
        airstepBean.setDeviceVersion(Tools.hexString2binaryString(code[0]));
        LogUtils.d(airstepBean.getDeviceVersion());
        // Returns the same bean it was given, now with deviceVersion set.
        return airstepBean;


    }

    /**
     * Turns a stored key pair into a label. data1 is the key code and data2 the modifier mask,
     * both eight-character binary strings in the form used by keyboardList. Both zero means nothing is
     * assigned. data2 of all ones (ordinary key) or all zeros (media key) means a single key
     * looked up by data1. Any other data2 is a combination, e.g. data2 00000011 with data1
     * 00000100 gives Ctrl+Shift+A.
     */
    public static String getKeyboardCheck(String data1, String data2) {
        LogUtils.d(data1 + ">>>" + data2);
        // The both-zero case is checked first. Otherwise the next branch would treat data2
        // 00000000 as a media lookup and return the first entry with data1 00000000, which is
        // Ctrl.
        if (data1.equals("00000000")
                && data2.equals("00000000"))
            return "Press here to input";
        else if (data2.equals("11111111")
                || data2.equals("00000000")) {

            // Returns the name of the first entry whose data1 matches. For example, data1 00000100
            // with data2 11111111 gives A, and data1 11001101 with data2 00000000 gives
            // Play/Pause.
            for (Keyboard keyboard : keyboardList) {
                if (data1.equals(keyboard.getData1())) {
                    return keyboard.getName();
                }
            }

            // A data1 that is not in the table falls back to the unassigned placeholder text
            // rather than returning an empty string.
            return "Press here to input";
        }

        // On the combination path, modifiers are appended first in the fixed order Ctrl, Shift,
        // Alt, Windows, each followed by a plus sign. The key name comes last.
        StringBuffer builder=new StringBuffer();

        // Bits are read from the right: the last character is Ctrl, then Shift, Alt and Windows.
        // These match the data2 masks 00000001, 00000010, 00000100 and 00001000 of the control
        // entries in keyboardList. The upper four bits are never checked.
        if (data2.substring(7, 8).equals("1")) {
            builder.append("Ctrl+");
        }

        if (data2.substring(6, 7).equals("1")) {
            builder.append("Shift+");
        }

        if (data2.substring(5, 6).equals("1")) {
            builder.append("Alt+");
        }

        if (data2.substring(4, 5).equals("1")) {
            builder.append("Windows+");
        }

        // data1 00000000 means modifiers only. For example, data2 00000101 gives Ctrl+Alt+ and
        // then Ctrl+Alt after trimming. A data1 that is not in the table adds nothing, so only the
        // modifiers appear.
        if (!data1.equals("00000000")) {
            for (Keyboard keyboard :
                    keyboardList) {
                // Every matching entry is appended. Ordinary and media data1 values are all
                // distinct and nonzero, so at most one name is added here.
                if (data1.equals(keyboard.getData1())) {
                    builder.append(keyboard.getName() + "+");
                }
            }
        }


        // Strips the final plus sign. If nothing was appended, substring(0, -1) throws
        // StringIndexOutOfBoundsException. That happens when none of the four low data2 digits is
        // 1 and data1 adds no name, for example data2 00010000 with data1 00000000.
        return builder.substring(0,builder.length()-1);
    }


}
