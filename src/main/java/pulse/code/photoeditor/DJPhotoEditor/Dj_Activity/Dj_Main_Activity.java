/*
 * Lets the user pick an image with the system content chooser and, once one comes back, opens
 * Dj_Cropping_Activity with the image's URI as a string extra under "imageforhandcrop".
 */
package pulse.code.photoeditor.DJPhotoEditor.Dj_Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pulse.code.photoeditor.DJPhotoEditor.R;

/**
 * The launcher: the user chooses a photo, which the crop screen then opens.
 */
public class Dj_Main_Activity extends Activity {
    /**
     * Request code that ties the chooser's result back to this screen in onActivityResult.
     */
    public static final int PICK_IMAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dj_activity_main);
        findViewById(R.id.choose_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code, or a result with no data or no URI starts
        // nothing, so the crop screen is only opened with a URI.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent crop = new Intent(this, Dj_Cropping_Activity.class);
            crop.putExtra("imageforhandcrop", data.getData().toString());
            startActivity(crop);
        }
    }
}
