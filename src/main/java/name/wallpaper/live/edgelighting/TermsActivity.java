/*
 * Shows the terms screen: the privacy text is underlined and wired to TermsClickListener mode 0,
 * and the continue button to mode 1.
 */
package name.wallpaper.live.edgelighting;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.base.BaseActivity;

import app.ui.TermsClickListener;

public class TermsActivity extends BaseActivity {

	public static final int defaultState = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);
		TextView privacy = findViewById(R.id.privacy);
		// The underline is added to the existing paint flags, so anti-aliasing stays on.
		privacy.setPaintFlags(privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// Both listeners hold the activity and are told apart only by their mode number.
		privacy.setOnClickListener(new TermsClickListener(this, 0));
		AppCompatButton continueButton = findViewById(R.id.continue1);
		continueButton.setOnClickListener(new TermsClickListener(this, 1));
	}

}
