/*
 * Takes the new PIN from the "pwd" extra, offers four fixed questions in a spinner, and on Save
 * writes the PIN, the chosen question and the answer to the default SharedPreferences under
 * "password", "question" and "answer". A blank answer stops the save with a toast. After a save
 * the screen always closes, and it opens War_MainActivity first only when the "doOpenAct" extra is
 * true.
 */
package myphoto.applock.photovideovault.war;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Last step of setting a PIN: a security question and its answer for a lost PIN; Save stores the
 * PIN ("pwd"), the question and the answer.
 */
public class War_SetQuestionActivity extends Activity {
    /**
     * The spinner shows these in this order, and the question's full text is what gets stored, not
     * its index.
     */
    static final String[] QUESTIONS = {"What is your best friends name?", "What is your favourite food?",
            "What was the name of your first school?", "In which city were you born?"};
    Spinner question;
    EditText answer;
    String pwd;
    boolean doOpenAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.war_activity_set_question);
        pwd = getIntent().getStringExtra("pwd");
        // Defaults to false, so a caller that sends no flag gets a plain close after saving.
        doOpenAct = getIntent().getBooleanExtra("doOpenAct", false);
        question = (Spinner) findViewById(R.id.question);
        question.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, QUESTIONS));
        answer = (EditText) findViewById(R.id.answer);
        findViewById(R.id.save).setOnClickListener(new SaveClickListener());
    }

    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String ans = answer.getText().toString();
            // An answer of only spaces is refused, but a real answer is stored untrimmed, exactly
            // as typed.
            if (ans.trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please Enter Answer First", Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(War_SetQuestionActivity.this).edit();
            edit.putString("password", pwd);
            edit.putString("question", (String) question.getSelectedItem());
            edit.putString("answer", ans);
            // commit writes at once rather than in the background, so the keys are on disk before
            // War_MainActivity opens or the screen finishes.
            edit.commit();
            Toast.makeText(getApplicationContext(), "Password Saved", Toast.LENGTH_SHORT).show();
            if (doOpenAct) {
                startActivity(new Intent(getApplicationContext(), War_MainActivity.class));
            }
            finish();
        }
    }
}
