/*
 * Starts the app as a launcher would and keeps a screenshot. It asks the package manager for this
 * package's activity that matches MAIN with category LAUNCHER, then builds and sets up that
 * activity with the same intent. It lets the main looper run for a second, draws the window's
 * decor view into a bitmap and writes it out as a PNG. It asserts nothing and fails only if
 * resolving, starting or writing fails.
 */
package pulse.code.photoeditor.DJPhotoEditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part, as a device would do it: resolves the launcher from the manifest's
 * MAIN/LAUNCHER filter, starts it, and saves what the screen shows as target/screen.png.
 * Run with: mvn test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolving through the manifest means a changed launcher activity is picked up without
        // editing this test; if nothing matches, launcher is null and the next line fails.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // One second of looper time lets posted and delayed start-up work run before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour and alpha,
        // and PNG is lossless, so the quality of 100 has no effect.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.activityInfo.name + "; its screen is in " + file.getAbsolutePath());
    }
}
