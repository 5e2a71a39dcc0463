/*
 * Robolectric tests of the expression-pedal editor, opened from the EXP 2 row of a started main
 * screen using the intent that tap captured. One test follows the live value from a stub pedal.
 * The other edits the name, pedal type and messages, saves, then re-encodes the shared bean and
 * decodes entry 12 to check the stored bits. The row helpers idle the main looper before each
 * lookup so list bindings and dialogs have settled; they use the exp field, so a test must set it
 * first.
 */
package com.vincent.airstep.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vincent.airstep.AppHost;
import com.vincent.airstep.R;
import com.vincent.airstep.stub.FootController;
import com.vincent.airstep.data.manager.RxManager;
import com.vincent.airstep.data.manager.UserAuthManager;
import com.vincent.airstep.model.entity.AirStepMainBean;
import com.vincent.airstep.ui.MainActivity;
import com.vincent.airstep.utils.AirStepByteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ExpSettingActivityTest {

    private ExpSettingActivity exp;

    @Test
    public void liveValueFollowsTheConnectedPedal() throws Exception {
        // exp2Count is shown in decimal: 0x40 appears as "64", and 0x7F appears as "127" once
        // notifyStatus reports the change.
        FootController pedal = new FootController("AIRSTEP", "00:11:22:33:44:55", "1.0.2", 0x12);
        pedal.exp2Count = 0x40;
        MainActivity main = AppHost.confirmedStart();
        AppHost.connect(main, pedal);
        main.findViewById(R.id.ll_exp2).performClick();
        exp = Robolectric.buildActivity(ExpSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView value = exp.findViewById(R.id.tv_expvalue);
        AppHost.until(() -> "64".equals(value.getText().toString()));
        pedal.exp2Count = 0x7F;
        pedal.notifyStatus();
        AppHost.until(() -> "127".equals(value.getText().toString()));
    }

    @Test
    public void editExp2AndSave() throws Exception {
        MainActivity main = AppHost.confirmedStart();
        main.findViewById(R.id.ll_exp2).performClick();
        exp = Robolectric.buildActivity(ExpSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // "01000000" is 64 in binary and updates this EXP 2 screen; the later exp1count post
        // leaves the value at 64.
        new RxManager().post("exp2count", "01000000");
        new RxManager().post("exp1count", "00000001");
        assertEquals("64", ((TextView) exp.findViewById(R.id.tv_expvalue)).getText().toString());

        ((EditText) exp.findViewById(R.id.et_expname)).setText("Wah");
        // Item 1 of the pedal-type dialog is TRS, which is stored as "01".
        exp.findViewById(R.id.tv_pedaltype).performClick();
        pick(1);
        // Slot 1 holds CC 11: remove it, then add two messages through the "+" row.
        tap(0, R.id.tv_messagemodel);
        tap(0, R.id.tv_messagemodel);
        // Ticking items 1 to 3 of the output dialog and confirming leaves row 0 on MIDI OUT 1,
        // code "0001". Row 1 keeps ALL, code "1111".
        tap(0, R.id.tv_outputinterface);
        AlertDialog outputs = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 1; i < 4; i++) {
            outputs.getListView().performItemClick(null, i, i);
        }
        outputs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        tap(0, R.id.tv_midichannel);
        // Row 0 picks: channel item 0 is stored as "0000" and CC item 11 as 00001011. Row 1 picks:
        // channel 15 is stored as 1111 and CC 40 as 00101000.
        pick(0);
        tap(0, R.id.tv_midiccnumber);
        pick(11);
        tap(1, R.id.tv_messagemodel);
        tap(1, R.id.tv_midichannel);
        pick(15);
        tap(1, R.id.tv_midiccnumber);
        pick(40);
        assertEquals("MIDI OUT 1", text(0, R.id.tv_outputinterface));
        assertEquals("40 - KTN-AIR AMP Volume", text(1, R.id.tv_midiccnumber));
        assertEquals("ALL", text(1, R.id.tv_outputinterface));
        Object[] entry = new Object[1];
        // The activity posts its entry index on "SettingDone" when it saves; for EXP 2 that index
        // is 12, the entry decoded below.
        new RxManager().on("SettingDone", o -> entry[0] = o);
        exp.findViewById(R.id.tv_save).performClick();
        // Lets ButterKnife's debounce end here: a click left pending would mute the next test's.
        ShadowLooper.idleMainLooper();
        assertTrue(exp.isFinishing());
        assertEquals(12, entry[0]);

        assertEquals("Wah", ((TextView) main.findViewById(R.id.tv_exp2name)).getText().toString());
        assertEquals("TRS", ((TextView) main.findViewById(R.id.tv_exp2type)).getText().toString());
        assertEquals("2 Msg", ((TextView) main.findViewById(R.id.tv_exp2msgnum)).getText().toString());
        AirStepMainBean bean = UserAuthManager.getInstance(main).getAirStepMainBean();
        // Re-encodes the whole bean and decodes entry 12 under the new name. msgCount "000010" is
        // 2, and each triple in expected is output, channel and CC for one message. The unused
        // third message keeps CC 11111111.
        String code = AirStepByteUtil.setAirstephuToString(bean).get(12);
        AirStepMainBean.ExpBean saved = AirStepByteUtil.SetExpBean(AirStepByteUtil.setStringAddSplit(code), "Wah");
        assertEquals("01", saved.getPedalType());
        assertEquals("000010", saved.getMsgCount());
        String[] expected = {"0001", "0000", "00001011", "1111", "1111", "00101000"};
        for (int i = 0; i < 2; i++) {
            AirStepMainBean.MessageBean message = saved.getMexpmsgList().get(i);
            assertEquals(expected[3 * i], message.getExpMsgOutPut());
            assertEquals(expected[3 * i + 1], message.getExpMsgchannel());
            assertEquals(expected[3 * i + 2], message.getExpMsgCCNumber());
        }
        assertEquals("11111111", saved.getMexpmsgList().get(2).getExpMsgCCNumber());
    }

    /**
     * Returns null when the row is not bound.
     */
    private RecyclerView.ViewHolder row(int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((EasyRecyclerView) exp.findViewById(R.id.erv_expmsg)).getRecyclerView();
        return list.findViewHolderForAdapterPosition(position);
    }

    private void tap(int position, int view) {
        row(position).itemView.findViewById(view).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int position, int view) {
        return ((TextView) row(position).itemView.findViewById(view)).getText().toString();
    }

    /**
     * Clicks the given index in the latest dialog's list, then idles so the pick reaches the row.
     */
    private void pick(int item) {
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }
}
