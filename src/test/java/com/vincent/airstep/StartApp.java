/*
 * Runs the app's first start under Robolectric with native graphics on a 360 by 720 dp screen, and
 * saves a PNG of the screen after each step. start launches the launcher activity, answers the
 * confirm dialog and the permission request if the dialog appeared, pairs a FootController pedal,
 * opens the device panel, taps the first row and polls until the charge icon has a drawable.
 * screenshot draws the activity's content view into a bitmap; when it is given a dialog's view, it
 * lays that view out itself and paints it centred over a dimmed background, because a dialog lives
 * in its own window outside the activity's view tree.
 */
package com.vincent.airstep;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.vincent.airstep.stub.FootController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README): launches the manifest's launcher
 * activity, plays the user's Confirm tap and the system's "allow", then connects to the stand-in
 * pedal (stubs/device), and writes what the screen shows at each step to target/screenshots. Not part of the test run: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        FragmentActivity activity = AppHost.<FragmentActivity>launch().get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        // The dialog's view is passed only when the ConfirmDialog fragment exists, so the first
        // image shows it over the main screen.
        screenshot(activity, dialog == null ? null : dialog.requireView(), "1-start.png");
        // When no dialog appeared, the Confirm tap and the permission answer are skipped.
        if (dialog != null) {
            AppHost.tapDialog(activity, R.id.tv_right);
            AppHost.allowPermissions(activity);
        }
        screenshot(activity, null, "2-preset.png");

        // The stand-in pedal is paired with the phone; the user taps Connect, then the pedal.
        FootController pedal = new FootController("AIRSTEP", "00:11:22:33:44:55", "1.0.2", 0x12);
        pedal.bond();
        activity.findViewById(R.id.tv_connectdevice).performClick();
        // Moves the main looper's clock forward 300 ms, so work that the tap posted with a delay
        // runs before the device list is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screenshot(activity, null, "3-devices.png");
        RecyclerView devices = ((EasyRecyclerView) activity.findViewById(R.id.rv_device_list)).getRecyclerView();
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImageView charge = activity.findViewById(R.id.iv_airstepcharge);
        // Polls up to 100 times, 50 ms apart (about 5 s), running the main looper each time.
        // Unlike AppHost.until it never fails, so the last image shows whatever state was reached.
        for (int i = 0; i < 100 && charge.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        screenshot(activity, null, "4-connected.png");
    }

    /**
     * Draws the activity's layout and, centred over it, a dialog's layout.
     */
    private static void screenshot(Activity activity, View dialog, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialog != null) {
            // The dialog is five sixths of the screen wide: with a root 360 wide it is 300 wide,
            // centred with 30 on each side.
            int width = root.getWidth() * 5 / 6;
            dialog.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            dialog.layout(0, 0, width, dialog.getMeasuredHeight());
            // ARGB black at alpha 0x99 (about 60%) dims the screen behind the dialog.
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - width) / 2f, (root.getHeight() - dialog.getMeasuredHeight()) / 2f);
            // save and restore keep the clip to the dialog's box, so the white fill covers only
            // that area and later drawing is not clipped.
            canvas.save();
            canvas.clipRect(0, 0, width, dialog.getMeasuredHeight());
            canvas.drawColor(Color.WHITE);
            dialog.draw(canvas);
            canvas.restore();
        }
        // A relative path, so the files land under the directory the run starts in.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File(dir, name).getAbsolutePath());
    }
}
