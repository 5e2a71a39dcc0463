/*
 * Models one preset and the device state around it as a tree of mutable string beans. The top
 * object holds a name and description, two switch lists, one MIDI-in block and a list of
 * expression pedal blocks. It also holds device fields such as charge, connection status, version
 * and serial. SwitchBean, MidiInBean and ExpBean each own a list of MessageBean, the shared leaf
 * type for a single message. Every clone method here is Object.clone on one level only, so a
 * copied bean keeps the same nested objects and lists as its source.
 */
package com.vincent.airstep.model.entity;

import com.vincent.airstep.utils.AirStepByteUtil;

import java.util.List;

/**
 * Holds preset and device state as strings. Setters store exactly what they are given. Most
 * getters pass the stored value through AirStepByteUtil.setStringZeroPad with a fixed width, so
 * the width is applied on read and never checked on write.
 */
public class AirStepMainBean implements Cloneable {
    //preset file name
    private String PresetName;
    /**
     * Returned as stored, with no width applied, unlike most string fields below.
     */
    private String presetDec;

    /**
     * Both switch lists hold the same SwitchBean type and are kept as separate references with
     * their own accessors. Nothing in this class keeps their sizes or contents in step.
     */
    private List<SwitchBean> switchlist;
    private List<SwitchBean> switchlitelist;
    private MidiInBean midiInBean;
    private List<ExpBean> expBeanList;

    public String getPresetName() {
        return PresetName;
    }

    public void setPresetName(String presetName) {
        PresetName = presetName;
    }

    public String getPresetDec() {
        return presetDec;
    }

    public void setPresetDec(String presetDec) {
        this.presetDec = presetDec;
    }

    public List<SwitchBean> getSwitchlist() {
        return switchlist;
    }

    public void setSwitchlist(List<SwitchBean> switchlist) {
        this.switchlist = switchlist;
    }

    public MidiInBean getMidiInBean() {
        return midiInBean;
    }

    public void setMidiInBean(MidiInBean midiInBean) {
        this.midiInBean = midiInBean;
    }

    public List<ExpBean> getExpBeanList() {
        return expBeanList;
    }

    public void setExpBeanList(List<ExpBean> expBeanList) {
        this.expBeanList = expBeanList;
    }

    public List<SwitchBean> getSwitchlitelist() {
        return switchlitelist;
    }

    public void setSwitchlitelist(List<SwitchBean> switchlitelist) {
        this.switchlitelist = switchlitelist;
    }

    // Count fields, returned padded to 8 characters
    private String exp1count = "00000000";
    private String exp2count = "00000000";

    public static class ExpCaidingBean {
        private String reverse = "reverse";
    }

    /**
     * Package-private, and this class defines no getter or setter for it.
     */
    List<ExpCaidingBean> expCaidingBeanList;

    /**
     * The default is ten characters, matching the width of 10 that getSwitchStatu applies.
     */
    private String switchStatu = "0000000000";
    private String presetCurrentNo = "0000";
    /**
     * Holds the MIDI-in block. midiName is returned as stored, while thruTo and Reverse are read
     * back at width 4 through AirStepByteUtil.setStringZeroPad.
     */
    public static class MidiInBean implements Cloneable {
        private String midiName = "";
        private String thruTo = "0000";
        private String Reverse = "0000";
        List<MessageBean> midiinmsgList;

        public String getMidiName() {
            return midiName;
        }

        public void setMidiName(String midiName) {
            this.midiName = midiName;
        }

        public String getThruTo() {
            return AirStepByteUtil.setStringZeroPad(thruTo, 4);
        }

        public void setThruTo(String thruTo) {
            this.thruTo = thruTo;
        }

        public String getReverse() {
            return AirStepByteUtil.setStringZeroPad(Reverse, 4);
        }

        public void setReverse(String reverse) {
            Reverse = reverse;
        }

        public List<MessageBean> getMidiinmsgList() {
            return midiinmsgList;
        }

        public void setMidiinmsgList(List<MessageBean> midiinmsgList) {
            this.midiinmsgList = midiinmsgList;
        }

        /**
         * Because the class implements Cloneable, super.clone does not throw here, so the null
         * left by the catch is never returned in practice. The copy shares midiinmsgList with the
         * source, so editing a message through either one changes both.
         */
        @Override
        public MidiInBean clone() {
            MidiInBean obj = null;
            try {
                obj = (MidiInBean) super.clone();

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return obj;
        }
    }

    /**
     * Holds one expression pedal block. The name is returned as stored, the pedal type at width 2
     * and the message count at width 6; none of the setters check the length.
     */
    public static class ExpBean implements Cloneable {
        private String expname = "";
        private String pedalType = "00";
        private String msgCount = "000000";

        public String getExpname() {
            return expname;
        }

        public void setExpname(String expname) {
            this.expname = expname;
        }

        public String getPedalType() {
            return AirStepByteUtil.setStringZeroPad(pedalType, 2);
        }

        public void setPedalType(String pedalType) {
            this.pedalType = pedalType;
        }

        public String getMsgCount() {
            return AirStepByteUtil.setStringZeroPad(msgCount, 6);
        }

        public void setMsgCount(String msgCount) {
            this.msgCount = msgCount;
        }

        public List<MessageBean> getMexpmsgList() {
            return mexpmsgList;
        }

        public void setMexpmsgList(List<MessageBean> mexpmsgList) {
            this.mexpmsgList = mexpmsgList;
        }

        /**
         * Package-private, so code in the same package can reach the list without the accessors.
         */
        List<MessageBean> mexpmsgList;

        /**
         * The copy shares mexpmsgList and its MessageBean elements with the source.
         */
        @Override
        public ExpBean clone() {
            ExpBean obj = null;
            try {
                obj = (ExpBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return obj;
        }
    }

    /**
     * A single message entry; most getters return the stored value padded to a fixed width.
     */
    public static class MessageBean implements Cloneable {
        /**
         * These six fields are public, so callers can assign them directly and skip the setters.
         * The getters still apply the fixed widths on read, so a value written either way reads
         * back the same.
         */
        public String msgTrigger = "0000";
        public String msgType = "0000";
        public String msgOutput = "1111";
        public String msgData1 = "11111111";
        public String msgData2 = "11111111";
        public String msgData3 = "11111111";

        /**
         * Unlike the other message fields, reverse is returned as stored, with no width applied.
         */
        public String reverse = "1111";
        // Trigger options
        private String triggerType = "0000";
        private String triggerChannel = "1111";
        private String triggerData1 = "11111111";
        private String triggerData2 = "11111111";
        // Expression options
        private String expMsgOutPut = "1111";
        private String expMsgchannel = "1111";
        private String expMsgCCNumber = "11111111";

        /**
         * This getter applies no width, so reverse is read back exactly as it was set or assigned.
         */
        public String getReverse() {
            return reverse;
        }

        public void setReverse(String reverse) {
            this.reverse = reverse;
        }

        public String getMsgTrigger() {
            return AirStepByteUtil.setStringZeroPad(msgTrigger, 4);
        }

        public void setMsgTrigger(String msgTrigger) {
            this.msgTrigger = msgTrigger;
        }

        public String getMsgType() {
            return AirStepByteUtil.setStringZeroPad(msgType, 4);
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getMsgOutput() {
            return AirStepByteUtil.setStringZeroPad(msgOutput, 4);
        }

        public void setMsgOutput(String msgOutput) {
            this.msgOutput = msgOutput;
        }

        public String getMsgData1() {
            return AirStepByteUtil.setStringZeroPad(msgData1, 8);
        }

        public void setMsgData1(String msgData1) {
            this.msgData1 = msgData1;
        }

        public String getMsgData2() {
            return AirStepByteUtil.setStringZeroPad(msgData2, 8);
        }

        public void setMsgData2(String msgData2) {
            this.msgData2 = msgData2;
        }

        public String getMsgData3() {
            return AirStepByteUtil.setStringZeroPad(msgData3, 8);
        }

        public void setMsgData3(String msgData3) {
            this.msgData3 = msgData3;
        }

        public String getTriggerType() {
            return AirStepByteUtil.setStringZeroPad(triggerType, 4);
        }

        public void setTriggerType(String triggerType) {
            this.triggerType = triggerType;
        }

        public String getTriggerChannel() {
            return AirStepByteUtil.setStringZeroPad(triggerChannel, 4);
        }

        public void setTriggerChannel(String triggerChannel) {
            this.triggerChannel = triggerChannel;
        }

        public String getTriggerData1() {
            return AirStepByteUtil.setStringZeroPad(triggerData1, 8);
        }

        public void setTriggerData1(String triggerData1) {
            this.triggerData1 = triggerData1;
        }

        public String getTriggerData2() {
            return AirStepByteUtil.setStringZeroPad(triggerData2, 8);
        }

        public void setTriggerData2(String triggerData2) {
            this.triggerData2 = triggerData2;
        }

        public String getExpMsgOutPut() {
            return AirStepByteUtil.setStringZeroPad(expMsgOutPut, 4);
        }

        public void setExpMsgOutPut(String expMsgOutPut) {
            this.expMsgOutPut = expMsgOutPut;
        }

        public String getExpMsgchannel() {
            return AirStepByteUtil.setStringZeroPad(expMsgchannel, 4);
        }

        public void setExpMsgchannel(String expMsgchannel) {
            this.expMsgchannel = expMsgchannel;
        }

        public String getExpMsgCCNumber() {
            return AirStepByteUtil.setStringZeroPad(expMsgCCNumber, 8);
        }

        public void setExpMsgCCNumber(String expMsgCCNumber) {
            this.expMsgCCNumber = expMsgCCNumber;
        }

        /**
         * Each field is a String, so sharing references after the shallow copy is harmless until a
         * setter replaces one on either side; the two objects then differ only in that field.
         */
        @Override
        public MessageBean clone() {
            MessageBean obj = null;
            try {
                obj = (MessageBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return obj;
        }
    }

    /**
     * Holds one switch. switchName has no default and is null until set. toggleMode and ledDisplay
     * are returned as stored, with no width applied.
     */
    public static class SwitchBean implements Cloneable {
        private String switchName;
        public String getSwitchName() {
            return switchName;
        }

        public void setSwitchName(String switchName) {
            this.switchName = switchName;
        }

        public String getReverse() {
            return reverse;
        }

        public void setReverse(String reverse) {
            this.reverse = reverse;
        }

        private String toggleMode = "0";
        private String ledDisplay = "000";
        private String reverse = "0000";

        public List<MessageBean> getMessageBeanList() {
            return messageBeanList;
        }

        public void setMessageBeanList(List<MessageBean> messageBeanList) {
            this.messageBeanList = messageBeanList;
        }

        /**
         * Package-private list of the messages this switch sends, shared rather than copied by
         * clone.
         */
        List<MessageBean> messageBeanList;

        public String getToggleMode() {
            return toggleMode;
        }

        public void setToggleMode(String toggleMode) {
            this.toggleMode = toggleMode;
        }

        public String getLedDisplay() {
            return ledDisplay;
        }

        public void setLedDisplay(String ledDisplay) {
            this.ledDisplay = ledDisplay;
        }

        /**
         * The copy points at the same messageBeanList, so adding or removing messages through
         * either switch shows in both.
         */
        @Override
        public SwitchBean clone() {
            SwitchBean obj = null;
            try {
                obj = (SwitchBean) super.clone();

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return obj;
        }
    }

    public String getExp1count() {
        return AirStepByteUtil.setStringZeroPad(exp1count, 8);
    }

    public void setExp1count(String exp1count) {
        this.exp1count = exp1count;
    }

    public String getExp2count() {
        return AirStepByteUtil.setStringZeroPad(exp2count, 8);
    }

    public void setExp2count(String exp2count) {
        this.exp2count = exp2count;
    }

    /**
     * Read back at width 10, matching the ten-character default of switchStatu.
     */
    public String getSwitchStatu() {
        return AirStepByteUtil.setStringZeroPad(switchStatu, 10);
    }

    public void setSwitchStatu(String switchStatu) {
        this.switchStatu = switchStatu;
    }

    /**
     * Read back at width 4, matching the four-character default of presetCurrentNo.
     */
    public String getPresetCurrentNo() {
        return AirStepByteUtil.setStringZeroPad(presetCurrentNo, 4);
    }

    public void setPresetCurrentNo(String presetCurrentNo) {
        this.presetCurrentNo = presetCurrentNo;
    }

    /**
     * The two charge fields and connectStatus are each read back at width 2, matching their
     * two-character defaults.
     */
    public String getAirstepcharge() {
        return AirStepByteUtil.setStringZeroPad(airstepcharge, 2);
    }

    public void setAirstepcharge(String airstepcharge) {
        this.airstepcharge = airstepcharge;
    }

    public String getLitecharge() {
        return AirStepByteUtil.setStringZeroPad(litecharge, 2);
    }

    public void setLitecharge(String litecharge) {
        this.litecharge = litecharge;
    }

    public String getConnectStatus() {
        return AirStepByteUtil.setStringZeroPad(connectStatus, 2);
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    /**
     * Returned as stored, so its twelve-character default is not enforced when it is set.
     */
    public String getConstantReverse() {
        return constantReverse;
    }

    public void setConstantReverse(String constantReverse) {
        this.constantReverse = constantReverse;
    }

    /**
     * Read back at width 8, the same width as the two expression counts.
     */
    public String getDeviceVersion() {
        return AirStepByteUtil.setStringZeroPad(deviceVersion, 8);
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * deviceChioce, deviceSn and deviceReverse are returned as stored and start as the literal
     * "defult".
     */
    public String getDeviceChioce() {
        return deviceChioce;
    }

    public void setDeviceChioce(String deviceChioce) {
        this.deviceChioce = deviceChioce;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceReverse() {
        return deviceReverse;
    }

    public void setDeviceReverse(String deviceReverse) {
        this.deviceReverse = deviceReverse;
    }


    /**
     * These fields are declared after their accessors, but their initializers still run when each
     * instance is built, so the getters see these defaults until a setter runs.
     */
    private String airstepcharge = "00";
    private String litecharge = "00";
    private String connectStatus = "00";
    private String constantReverse = "000000000000";
    private String deviceVersion = "00000000";
    private String deviceChioce = "defult";
    private String deviceSn = "defult";
    private String deviceReverse = "defult";

    // Shallow copy: the lists are shared with the original
    @Override
    public AirStepMainBean clone() {
        AirStepMainBean obj = null;
        try {
            obj = (AirStepMainBean) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }


}
