/*
 * Asks the stored security question and checks the typed answer before a lock-screen reset can go
 * ahead. The question and answer come from the default SharedPreferences under "question" and
 * "answer". Boolean extras in the starting intent mark which lock screen sent the user here. On a
 * correct answer, onClick starts that same screen with its reset extra and isAnswered=true, then
 * finishes. If no answer is stored, the input shows a notice and cannot be edited, so any attempt
 * is refused.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class War_QAByActivity extends Activity implements View.OnClickListener{

	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	EditText ans;
	/**
	 * These are request codes; in this class they are only read in onActivityResult.
	 */
	public static int CREATE_PATTERN = 456789;
	public static int CREATE_PATTERN_HEART = 454545;
	public static int CREATE_PATTERN_BW_ROUND = 494949;
	private boolean isFromReset_without_round;
	boolean isFromReset_round;
	private boolean new_face;boolean isFromReset;
	private boolean Hert_activity;
	private boolean round_round;
	private boolean tile_activity;
	private boolean theme7;
	private boolean theme8;
	boolean isFromPattern1,isFromPattern2,isFromPattern3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as this window is visible.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.war_activity_by_question_answer);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		TextView header=(TextView) findViewById(R.id.textView2);
		
		Typeface tfHeader = Typeface.createFromAsset(getAssets(),"fonts/"+"AvenirLTStd-Medium"+".otf");
		header.setTypeface(tfHeader);
		
		TextView question=(TextView) findViewById(R.id.question);
		question.setTypeface(tfHeader);
		
		// Each flag names the screen that asked for the reset; a flag absent from the intent stays
		// false.
		if (getIntent().getExtras() != null) {
			isFromReset_round = getIntent().getBooleanExtra("isFromReset_round",
					false);
			isFromReset_without_round = getIntent().getBooleanExtra(
					"isFromReset_without_round", false);
			new_face = getIntent().getBooleanExtra("new_face", false);
			Hert_activity = getIntent().getBooleanExtra("hert_activity", false);
			round_round = getIntent().getBooleanExtra("round_round", false);
			tile_activity = getIntent().getBooleanExtra("tile_activity", false);

			theme7 = getIntent().getBooleanExtra("theme_7", false);
			theme8 = getIntent().getBooleanExtra("theme_8", false);
		}
		
		((Button) findViewById(R.id.reset)).setOnClickListener(this);
		
		ans = (EditText) findViewById(R.id.answer);
		ans.requestFocus();

		// "def" is the marker for no stored answer. The field then holds a notice and takes no
		// focus or clicks. Pressing reset compares that notice with getString("answer",
		// "default"), which returns "default" because nothing is stored, so "Wrong Answer!" is
		// shown.
		if (prefs.getString("answer", "def").equalsIgnoreCase("def")) {
			ans.setText("Que-Ans Has not been set.");
			ans.setFocusableInTouchMode(false);
			ans.setClickable(false);
			ans.setCursorVisible(false);
			ans.setFocusable(false);
		}

		TextView que = (TextView) findViewById(R.id.question);

		// Shows the stored question, or the fixed default question when none is stored.
		que.setText(prefs.getString("question",
				"What is your best friends name?"));
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.reset:
			// Focus is dropped and the soft keyboard hidden before the answer is read and checked.
			ans.clearFocus();
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.hideSoftInputFromWindow(ans.getWindowToken(), 0);

			String provide = ans.getText().toString();

			// An empty entry is refused before any comparison. The match ignores letter case, so
			// "Max" equals "max", but extra spaces still make the entry differ.
			if (provide.equalsIgnoreCase("")) {
				Toast.makeText(getApplicationContext(),
						"Please Enter Answer First", Toast.LENGTH_LONG).show();
			} else if (!provide.equalsIgnoreCase(prefs.getString("answer",
					"default"))) {
				Toast.makeText(getApplicationContext(), "Wrong Answer!", Toast.LENGTH_LONG)
						.show();

			} else {
				// Flags are tested in a fixed order and only the first true one is followed. If no
				// flag is set, a correct answer starts nothing and this screen stays open.
				if (isFromReset_round) {
					startActivity(new Intent(getApplicationContext(),
							War_LActivity_Cir.class).putExtra(
							"isFromReset_round_reset", true).putExtra(
							"isAnswered", true));
					finish();
				} else if (isFromReset_without_round) {
					startActivity(new Intent(getApplicationContext(),
							War_LockActivity_wdrund.class).putExtra(
							"isFromReset_without_round_reset", true).putExtra(
							"isAnswered", true));
					finish();

				} else if (new_face) {
					startActivity(new Intent(getApplicationContext(),
							War_New_Photo_Activity.class).putExtra(
							"isfromreset_newface", true).putExtra(
							"isAnswered", true));
					finish();
				} else if (Hert_activity) {
					startActivity(new Intent(getApplicationContext(),
							War_HeartActivity.class).putExtra(
							"isfromreset_heart", true).putExtra(
							"isAnswered", true));
					finish();
				} else if (round_round) {
					startActivity(new Intent(getApplicationContext(),
							War_Round_theme_Activity.class).putExtra(
							"isfromreset_round_round", true).putExtra(
							"isAnswered", true));
					finish();
				}
				else if (tile_activity) {
					startActivity(new Intent(getApplicationContext(),
							War_Them6.class).putExtra(
							"tile_from_reset", true).putExtra(
							"isAnswered", true));
					finish();
				}
				else if (theme7) {
					// theme7 and theme8 pass on the same extra name they arrived with, where the
					// branches above use a separate reset extra.
					startActivity(new Intent(getApplicationContext(),
							War_Theme7.class).putExtra(
							"theme_7", true).putExtra(
							"isAnswered", true));
					finish();
				}
				else if (theme8) {
					startActivity(new Intent(getApplicationContext(),
							War_Theme8.class).putExtra(
							"theme_8", true).putExtra(
							"isAnswered", true));
					finish();
				}
			
			} 
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Both branches call finish(), so this screen closes whatever request and result code come
		// back.
		if (requestCode == CREATE_PATTERN && requestCode ==CREATE_PATTERN_HEART && requestCode == CREATE_PATTERN_BW_ROUND && resultCode == RESULT_OK) {
			finish();

		} else {
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
