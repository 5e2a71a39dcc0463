package com.vincent.airstep.ui.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Placeholder until this screen is written.
 */
public class MIDIINSettingActivity extends FragmentActivity {
}
