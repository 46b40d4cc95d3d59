package pulse.code.photoeditor.DJPhotoEditor.Dj_Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import pulse.code.photoeditor.DJPhotoEditor.R;

import unnamed.TextArtExtras;

/**
 * Shows the crop screen's cut-out. Its text button opens the text screen, and the art that comes
 * back shows over the cut-out.
 */
public class Dj_Next_Activity extends Activity {
    public static final int TEXT_ART = 1;
    public ImageView textImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dj_activity_next);
        ((ImageView) findViewById(R.id.cutout)).setImageBitmap(Dj_Cropping_Activity.selectionBitmap);
        textImage = findViewById(R.id.text_image);
        findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESTORE_SAVED, so a second visit edits the last art again.
                Intent text = new Intent(Dj_Next_Activity.this, Dj_Text_Activity.class);
                text.putExtra(TextArtExtras.RESTORE_SAVED, true);
                startActivityForResult(text, TEXT_ART);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TEXT_ART && resultCode == RESULT_OK && data != null) {
            textImage.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("textimgurl")));
        }
    }
}
