/*
 * Shows a lock screen with a twelve-hour clock, date and a four-digit keypad whose keys are tiles
 * cut from a background image, and unlocks by comparing the typed code with the stored password.
 * onCreate reads the launch flags and preferences, wires the keypad through InitViewResources,
 * then splits the background into eighteen tiles and a blurred backdrop. Each digit press flows
 * through KeypadClickListener to InsertDot for the dot display and to exitActivity for the check.
 * The fields password, typedDigits and attemptCount are shared by both click listeners and
 * exitActivity. Repeated wrong codes can hand over to War_Camera, and the settings icon opens
 * ForgateAndResetPassword.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import utils.ThemeModel;

/**
 * Acts as its own listener for the backspace and clear tiles, while digit tiles go to a separate
 * KeypadClickListener instance.
 */
public class War_Applock6th extends Activity implements View.OnClickListener {

    /**
     * snap comes from the "snapshotss" preference with a default of 1; exitActivity opens the
     * camera only when it is 0.
     */
    SoundPool sp;
    int snap;
    SharedPreferences mSharedPreference;
	SharedPreferences.Editor mEditor;
	/**
	 * Stored code, read from the "password" preference with a fallback of "123" when none is
	 * saved.
	 */
	String pass;
    String temp_pass;
    EditText mEdtxtPassword;
    boolean loaded;
    ImageView Apply;
    Button btnglry;
    private ImageButton imgDeletePwd;
    private ImageButton imgClearPwd;
    private Button imgForgetPwd;
    TextView cancel;
    TextView txtAppName;
    private TextView mTextTime;
    private TextView mTextTime_AM_PM;
    private TextView mTextDate;
    TextView title;
    Typeface face;
    LinearLayout rl;
    private LinearLayout ll_date;
    public static ImageView image;
    /**
     * Request code that onActivityResult matches for a picked gallery image.
     */
    private final int RESULT_LOAD_IMAGE = 200;
    TextView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, iv11, iv12, iv13, iv14, iv15, iv16,
    iv17, iv18;
    Context context;
    boolean doOpenAct;
    boolean isAnswered;
    Bitmap DefaultBitmap;
    boolean isPhoto;
    int screenHeight;
    int screenWidth;
    public static int cameraID = 0;
    public static boolean isBlack = true;

    View.OnClickListener btnClickListener = new KeypadClickListener();

    boolean isnewtheme;

    boolean isfromreset;
    private boolean wasNotSet;
    ToggleButton tb1, tb2, tb3, tb4;
    View dotsLayout;
    Animation shake;
    boolean isfromchange_pass = true;
    /**
     * Digits typed so far; typedDigits below holds the same digits one per entry, so both must be
     * changed together.
     */
    String password = "";
    ArrayList<String> typedDigits = new ArrayList<String>();

    @SuppressLint("WrongConstant")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Flags stay at their field defaults when the intent has no extras, so doOpenAct is then
        // false even though the extra's own default is true.
        setContentView(R.layout.war_activity_theme7th);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            isAnswered = intent.getBooleanExtra("isAnswered", false);
            doOpenAct = intent.getBooleanExtra("doOpenAct", true);

            isnewtheme = intent
                    .getBooleanExtra("isnewtheme", false);

            isfromreset = intent.getBooleanExtra(
                    "isFromReset_without_round_reset", false);
            isfromchange_pass = intent.getBooleanExtra("isfromchange_pass", false);
        }

        ImageView image_settings = (ImageView) findViewById(R.id.setting);
        image_settings.setVisibility(View.VISIBLE);
        image_settings.setOnClickListener(new SettingClickListener());

        final AssetManager assetManager = getAssets();
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        mEditor = mSharedPreference.edit();
        snap = mSharedPreference.getInt("snapshotss", 1);
        face = Typeface.createFromAsset(assetManager,
                "fonts/AvenirLTStd-Medium.otf");
        Apply = (ImageView) findViewById(R.id.apply);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        mTextTime = (TextView) findViewById(R.id.rnd_theme_txt_time);
        mTextTime_AM_PM = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        mTextDate = (TextView) findViewById(R.id.rnd_theme_txt_date);
        title = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        title.setTypeface(face);
        mTextTime.setTypeface(face);
        mTextDate.setTypeface(face);
        mTextTime_AM_PM.setTypeface(face);

        // Date and time are formatted once here and never refreshed while the screen stays open;
        // "hh" gives a 12-hour clock with the AM/PM marker shown in a separate view.
        SimpleDateFormat format = new SimpleDateFormat("EEE, MMMM dd",
                Locale.getDefault());
        String date = format.format(Calendar.getInstance().getTime());

        mTextDate.setText(date);

        Calendar cTime = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        String time = timeFormat.format(cTime.getTime());

        SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
        String timeAM_PM = amPmFormat.format(cTime.getTime());

        mTextTime.setText(time);
        mTextTime_AM_PM.setText(timeAM_PM);

        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        mEdtxtPassword = (EditText) findViewById(R.id.lock_editText1);
        // Disabled so the field only ever changes through the keypad listeners, which keeps it
        // equal to password.
        mEdtxtPassword.setEnabled(false);
        rl = (LinearLayout) findViewById(R.id.rl);
        iv1 = (TextView) findViewById(R.id.textView1);
        iv2 = (TextView) findViewById(R.id.textView2);
        iv3 = (TextView) findViewById(R.id.textView3);
        iv4 = (TextView) findViewById(R.id.textView4);
        iv5 = (TextView) findViewById(R.id.textView5);
        iv6 = (TextView) findViewById(R.id.textView6);
        iv7 = (TextView) findViewById(R.id.textView7);
        iv8 = (TextView) findViewById(R.id.textView8);
        iv9 = (TextView) findViewById(R.id.textView9);
        iv10 = (TextView) findViewById(R.id.textView10);
        iv11 = (TextView) findViewById(R.id.textView11);
        iv12 = (TextView) findViewById(R.id.textView12);
        iv13 = (TextView) findViewById(R.id.textView13);
        iv14 = (TextView) findViewById(R.id.textView14);
        iv15 = (TextView) findViewById(R.id.textView15);
        iv16 = (TextView) findViewById(R.id.textView16);
        iv17 = (TextView) findViewById(R.id.textView17);
        iv18 = (TextView) findViewById(R.id.textView18);
        // Must follow the findViewById calls above, because it attaches listeners to iv3 to iv16.
        InitViewResources();
        LooperPrepareTask lpt = new LooperPrepareTask();
        lpt.execute();


        // decodeFile returns null when this file is absent, and splitImage and blurImage both read
        // the bitmap, so the background has to exist here before the screen can be built.
        DefaultBitmap = BitmapFactory.decodeFile(Environment
                .getExternalStorageDirectory()
                + "/Android/data/"
                + getPackageName() + "/Background/lock6_bg.jpg");

        Apply.setOnClickListener(new ApplyClickListener());

        // Fills Util.chunkedImages with eighteen tiles in row-major order, three per row, so index
        // 0 to 2 go to iv1 to iv3 across the top row.
        splitImage();
        ArrayList<Bitmap> splitedImg = Util.chunkedImages;
        iv1.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(0))));

        iv2.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(1))));
        iv3.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(2))));
        iv4.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(3))));
        iv5.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(4))));
        iv6.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(5))));
        iv7.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(6))));
        iv8.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(7))));
        iv9.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(8))));
        iv10.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(9))));
        iv11.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(10))));
        iv12.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(11))));
        iv13.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(12))));
        iv14.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(13))));
        iv15.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(14))));
        iv16.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(15))));
        iv17.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(16))));
        iv18.setBackgroundDrawable(new BitmapDrawable(
                getRoundedCornerBitmap(splitedImg.get(17))));
        rl.setBackgroundDrawable(new BitmapDrawable(blurImage(DefaultBitmap)));
    }

    /**
     * wasNotSet marks a stored password of three characters or fewer, which includes the "123"
     * fallback.
     */
    private void InitViewResources() {
        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        if (pass.length() <= 3) {
            wasNotSet = true;
        }
        // iv12 deletes one digit and iv16 clears the entry; the ten tiles below are digits, and
        // iv1, iv2, iv4, iv15, iv17 and iv18 get no listener.
        iv12.setOnClickListener(this);
        iv16.setOnClickListener(this);
        iv3.setOnClickListener(btnClickListener);
        iv5.setOnClickListener(btnClickListener);
        iv6.setOnClickListener(btnClickListener);
        iv7.setOnClickListener(btnClickListener);
        iv8.setOnClickListener(btnClickListener);
        iv9.setOnClickListener(btnClickListener);
        iv10.setOnClickListener(btnClickListener);
        iv14.setOnClickListener(btnClickListener);
        iv13.setOnClickListener(btnClickListener);
        iv11.setOnClickListener(btnClickListener);


        tb1 = (ToggleButton) findViewById(R.id.tb1);
        tb2 = (ToggleButton) findViewById(R.id.tb2);
        tb3 = (ToggleButton) findViewById(R.id.tb3);
        tb4 = (ToggleButton) findViewById(R.id.tb4);

        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);

        shake = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake);
        // Refreshes the dots when the shake ends, after the entry has already been emptied.
        shake.setAnimationListener(new ShakeAnimationListener());


    }

    class ShakeAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            InsertDot();
        }
    }

    /**
     * Checks one toggle per typed digit; any length other than 0 to 4 leaves the toggles as they
     * were.
     */
    void InsertDot() {
        switch (password.length()) {
            case 0:
                tb1.setChecked(false);
                tb2.setChecked(false);
                tb3.setChecked(false);
                tb4.setChecked(false);
                break;
            case 1:
                tb1.setChecked(true);
                tb2.setChecked(false);
                tb3.setChecked(false);
                tb4.setChecked(false);
                break;
            case 2:
                tb1.setChecked(true);
                tb2.setChecked(true);
                tb3.setChecked(false);
                tb4.setChecked(false);
                break;
            case 3:
                tb1.setChecked(true);
                tb2.setChecked(true);
                tb3.setChecked(true);
                tb4.setChecked(false);
                break;
            case 4:
                tb1.setChecked(true);
                tb2.setChecked(true);
                tb3.setChecked(true);
                tb4.setChecked(true);
                break;
        }
    }

    /**
     * Tile ids do not follow digit order: for example textView5 types 2 and textView7 types 1, so
     * the layout alone decides which tile shows which number.
     */
    class KeypadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textView3:
                    typedDigits.add("3");
                    password = password + "3";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.textView5:
                    typedDigits.add("2");
                    password = password + "2";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.textView6:
                    typedDigits.add("6");
                    password = password + "6";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.textView7:
                        typedDigits.add("1");
                        password = password + "1";
                        mEdtxtPassword.setText(password);

                    break;
                case R.id.textView8:
                        typedDigits.add("5");
                        password = password + "5";
                        mEdtxtPassword.setText(password);

                    break;
                case R.id.textView9:
                        typedDigits.add("9");
                        password = password + "9";
                        mEdtxtPassword.setText(password);

                    break;
                case R.id.textView10:
                        typedDigits.add("4");
                        password = password + "4";
                        mEdtxtPassword.setText(password);

                    break;
                case R.id.textView11:
                        typedDigits.add("8");
                        password = password + "8";
                        mEdtxtPassword.setText(password);

                    break;
                case R.id.textView13:
                        typedDigits.add("7");
                        password = password + "7";
                        mEdtxtPassword.setText(password);
                    break;
                case R.id.textView14:
                        password = password + "0";
                        typedDigits.add("0");
                        mEdtxtPassword.setText(password);
                    break;
            }
            // Runs after every press, including ids not matched above; exitActivity ignores
            // entries shorter than four digits.
            InsertDot();
            exitActivity();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView12:
                if (!typedDigits.isEmpty()) {
                    // The regex ".$" removes only the last character, and the isEmpty guard stops
                    // it from running on an empty entry so password and typedDigits stay the same
                    // length.
                    password = password.replaceFirst(".$", "");
                    typedDigits.remove(typedDigits.size() - 1);
                    InsertDot();
                }
                break;
            case R.id.textView16:
                if (!typedDigits.isEmpty()) {
                    // Clear shakes the dots like a wrong code, but attemptCount is not changed.
                    mEdtxtPassword.setText(password = "");
                    typedDigits.clear();
                    dotsLayout.startAnimation(shake);
                    InsertDot();
                }
                break;
        }
    }

    // Failed unlock attempts since the last camera snapshot.
    int attemptCount = 0;

    /**
     * Acts only at exactly four characters; a correct code unlocks and finishes only when
     * MyAppLockService has both a current package and a locked list.
     */
    private void exitActivity() {
        if (mEdtxtPassword.getText().length() == 4) {

            if (mEdtxtPassword.getText().toString().equals(pass)) {

                if (MyAppLockService.class != null && MyAppLockService.pack != null
                        && MyAppLockService.locked_list != null) {

                    // Takes the current package out of the service's locked list, so the service
                    // no longer treats it as locked.
                    MyAppLockService.locked_list.remove(MyAppLockService.pack);

                    finish();
                }
            } else if (!mEdtxtPassword.getText().toString().equals(pass)
                    && attemptCount >= 3 && snap == 0) {

                attemptCount = 0;

                startActivityForResult(new Intent(War_Applock6th.this, War_Camera.class), 999);

                finish();
            } else {
                // Clears the entry, both stores of digits, and the dots, which InsertDot redraws
                // when the shake ends.
                mEdtxtPassword.setText("");
                password = "";
                typedDigits.clear();
                dotsLayout.startAnimation(shake);
                attemptCount++;
            }
        }
    }

    private void splitImage() {

        ArrayList<Bitmap> chunkedImages = new ArrayList<Bitmap>();

        BitmapDrawable bdrawable = new BitmapDrawable(DefaultBitmap);
        Bitmap bitmap = bdrawable.getBitmap();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
                bitmap.getHeight(), true);
        int rows, cols;
        int chunkHeight, chunkWidth;
        // rows is 6 and cols is 3, giving the eighteen tiles that onCreate reads by index 0 to 17.
        rows = (int) Math.sqrt(36);
        cols = (int) Math.sqrt(9);
        // Integer division drops leftover pixels: a 1080 by 1920 image gives tiles 360 wide and
        // 320 high, so the last columns or rows are lost when the sizes do not divide evenly.
        chunkHeight = bitmap.getHeight() / rows;
        chunkWidth = bitmap.getWidth() / cols;
        // xCoord and yCoord are the pixel positions of the image chunks
        int yCoord = 0;
        for (int row = 0; row < rows; row++) {
            int xCoord = 0;
            for (int col = 0; col < cols; col++) {
                chunkedImages.add(Bitmap.createBitmap(scaledBitmap, xCoord, yCoord,
                        chunkWidth, chunkHeight));
                // Always refers to the same list, so after the loops Util.chunkedImages holds
                // every tile.
                Util.chunkedImages = chunkedImages;
                xCoord += chunkWidth;
            }
            yCoord += chunkHeight;
        }
    }

    /**
     * Draws an opaque rectangle that starts one eighth of the way in, then SRC_IN keeps the source
     * pixels only inside it; for a 360 pixel tile the left 45 columns come out transparent.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(bitmap.getWidth() / 8, 0, bitmap.getWidth(),
                bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // With a radius of 0 the rectangle has square corners despite the method's name.
        final float roundPx = 0;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Shrinks the image to an eighth, blurs the small copy, then scales it back up, so a 1080 by
     * 1920 image is blurred at 135 by 240 and returned at full size.
     */
    private android.graphics.Bitmap blurImage(android.graphics.Bitmap bkg) {

        int inputWidth = bkg.getWidth();
        int inputHeight = bkg.getHeight();
        float BITMAP_SCALE = 0.125f;
        int BLUR_RADIUS = 1;
        // Create a bitmap for the result of the blur
        android.graphics.Bitmap overlay = android.graphics.Bitmap
                .createBitmap((int) (inputWidth * BITMAP_SCALE),
                        (int) (inputHeight * BITMAP_SCALE),
                        android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Scaling the canvas rather than the bitmap lets the single draw call below do the
        // downsampling, with filtering smoothing the result.
        canvas.scale(BITMAP_SCALE, BITMAP_SCALE);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = BlurView.doBlur(overlay, BLUR_RADIUS,
                true);
        overlay = getResizedBitmap(overlay, inputHeight, inputWidth, true);

        return overlay;
    }

    /**
     * Builds a scale matrix from the target and current sizes; going from 135 to 1080 pixels wide
     * gives a scale factor of 8.
     */
    public android.graphics.Bitmap getResizedBitmap(android.graphics.Bitmap bm,
                                                    int newHeight, int newWidth, boolean willDelete) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        android.graphics.Bitmap resizedBitmap = android.graphics.Bitmap
                .createBitmap(bm, 0, 0, width, height, matrix, true);
        return resizedBitmap;
    }

    class ApplyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The theme number is set on MyAppLockService only when the screen was opened with
            // doOpenAct; either way the result is RESULT_OK and the activity closes.
            if (doOpenAct) {
                MyAppLockService.theme_no = 6;
                overridePendingTransition(0, 0);
                setResult(RESULT_OK);

            }
            setResult(RESULT_OK);
            finish();

        }

    }

    @Override
    protected void
    onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for request 200 is handled; other results, including the camera
        // request 999, fall through without action.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            try {
                // The full bitmap goes into Util.image and its Uri into ThemeModel before the crop
                // screen starts, so War_CropImgActivity can find both when it opens.
                Util.image = MediaStore.Images.Media.getBitmap(
                        this.getContentResolver(), selectedImage);
                ThemeModel.selectedImageUri = selectedImage;
                Intent cropIntent = new Intent(getApplicationContext(),
                        War_CropImgActivity.class);

                startActivity(cropIntent);

            } catch (IOException e) {

                // On a read failure the crop screen is never started and the lock screen stays as
                // it is.
                e.printStackTrace();
            }

        }

    }

    class LooperPrepareTask extends AsyncTask<Void, Void, Void> {
        Bitmap bmp;

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on the task's worker thread, and prepares a Looper only when that thread does
            // not already have one.
            if (Looper.myLooper() == null)
                Looper.prepare();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    class SettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Finishing here closes the lock screen while ForgateAndResetPassword is shown.
            startActivity(new Intent(War_Applock6th.this, ForgateAndResetPassword.class));
            finish();

        }
    }
}
