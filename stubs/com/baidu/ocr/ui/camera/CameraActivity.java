package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the OCR SDK's camera screen (a camera device is not here): a plain screen that opens. */
public class CameraActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView text = new TextView(this);
    text.setText("相机 (OCR)");
    text.setGravity(Gravity.CENTER);
    // Unlike the SDK's camera, it returns only RESULT_CANCELED.
    setContentView(text);
  }
}
