// zxing CaptureActivity stand-in (stubs/): there is no camera to scan with, so it returns RESULT_CANCELED at once.
package zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
