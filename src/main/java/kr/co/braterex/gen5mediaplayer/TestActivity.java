/*
 * Test screen that builds a custom-scheme VIEW URI from typed values and launches it. At creation,
 * load fills the required fields from SharedPreferences, using built-in defaults when nothing is
 * stored. The start button checks that every required field is filled, saves the values, then
 * builds and fires the URI. Only the remote type and the required fields are saved; the optional
 * fields and check boxes are never stored or restored.
 */
package kr.co.braterex.gen5mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {
  /**
   * Also names the preferences file, so load and save read and write the same storage.
   */
  private static final String TAG = TestActivity.class.getSimpleName();

  /**
   * Its checked button decides whether remoteValue is sent as masterNick or as roomNumber.
   */
  private RadioGroup remoteType;
  private EditText remoteValue;
  private EditText userNick;
  private EditText title;
  private EditText companyCode;
  private EditText vendorNumber;
  private EditText siteID;

  private Button start;

  private EditText userLevel;
  private EditText fontColor;
  private EditText fontSize;
  private EditText buttonColor;
  private CheckBox narrowLayout;
  private CheckBox portrait;
  private CheckBox hideOrientation;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);

    remoteType = findViewById(R.id.radio_group_remote_type);
    remoteValue = findViewById(R.id.edit_remote_value);
    userNick = findViewById(R.id.edit_user_nick);
    title = findViewById(R.id.edit_title);
    companyCode = findViewById(R.id.edit_company_code);
    vendorNumber = findViewById(R.id.edit_vendor_number);
    siteID = findViewById(R.id.edit_site_id);
    start = findViewById(R.id.button_start);

    userLevel = findViewById(R.id.edit_user_level);
    fontColor = findViewById(R.id.edit_font_color);
    fontSize = findViewById(R.id.edit_font_size);
    buttonColor = findViewById(R.id.edit_button_color);
    narrowLayout = findViewById(R.id.check_narrow_layout);
    portrait = findViewById(R.id.check_portrait);
    hideOrientation = findViewById(R.id.check_hide_orientation);

    load();

    // A click does nothing while any required field is empty. Saving comes before the launch so
    // that the next load restores these values.
    start.setOnClickListener((v) -> {
      if (!runAvailable()) return;
      save();
      startVideo();
    });
  }

  private void load() {
    SharedPreferences preferences = getSharedPreferences(TAG, Context.MODE_PRIVATE);
    // Any stored value other than "masterNick" selects the room-number button.
    remoteType.check(preferences.getString("remoteType", "masterNick").equals("masterNick") ? R.id.radio_button_master_nick : R.id.radio_button_room_number);
    remoteValue.setText(preferences.getString("remoteValue", "f테스터"));
    userNick.setText(preferences.getString("userNick", "사용자1"));
    title.setText(preferences.getString("title", "통합 미디어 플레이어 테스트 방송"));
    companyCode.setText(preferences.getString("companyCode", "140"));
    vendorNumber.setText(preferences.getString("vendorNumber", "261"));
    siteID.setText(preferences.getString("siteID", "demosite_G5"));
  }

  /**
   * apply writes asynchronously. startVideo reads the views directly, so the URI does not depend
   * on the write finishing.
   */
  private void save() {
    SharedPreferences preferences = getSharedPreferences(TAG, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("remoteType", remoteType.getCheckedRadioButtonId() == R.id.radio_button_master_nick ? "masterNick" : "roomNumber");
    editor.putString("remoteValue", remoteValue.getText().toString());
    editor.putString("userNick", userNick.getText().toString());
    editor.putString("title", title.getText().toString());
    editor.putString("companyCode", companyCode.getText().toString());
    editor.putString("vendorNumber", vendorNumber.getText().toString());
    editor.putString("siteID", siteID.getText().toString());
    editor.apply();
  }

  /**
   * An id of -1 means no radio button is checked. Optional fields may stay empty and are not
   * checked here.
   */
  private boolean runAvailable() {
    if (remoteType.getCheckedRadioButtonId() == -1) return false;
    if (remoteValue.getText().length() <= 0) return false;
    if (userNick.getText().length() <= 0) return false;
    if (title.getText().length() <= 0) return false;
    if (companyCode.getText().length() <= 0) return false;
    if (vendorNumber.getText().length() <= 0) return false;
    if (siteID.getText().length() <= 0) return false;
    return true;
  }

  /**
   * Typed text is URI-encoded so that reserved characters stay inside their value; numeric fields
   * are appended as typed.
   */
  private void startVideo() {
    // gen5mediaplayer://remote?masterNick=...&userNick=...&title=...&companyCode=...&vendorNumber=...&siteID=...[&optional params]
    String url = remoteType.getCheckedRadioButtonId() == R.id.radio_button_master_nick ?
      "gen5mediaplayer://remote?masterNick=" + Uri.encode(remoteValue.getText().toString()) :
      "gen5mediaplayer://remote?roomNumber=" + Uri.encode(remoteValue.getText().toString());
    url += "&userNick=" + Uri.encode(userNick.getText().toString());
    url += "&title=" + Uri.encode(title.getText().toString());
    url += "&companyCode=" + Uri.encode(companyCode.getText().toString());
    url += "&vendorNumber=" + vendorNumber.getText().toString();
    url += "&siteID=" + Uri.encode(siteID.getText().toString());
    if (userLevel.getText().length() > 0) url += "&userLevel=" + userLevel.getText().toString();
    // An unchecked box adds nothing, so the receiver uses its own default instead of getting an
    // explicit false.
    if (narrowLayout.isChecked()) url += "&narrowLayout=true";
    if (portrait.isChecked()) url += "&portrait=true";
    if (hideOrientation.isChecked()) url += "&hideOrientation=true";
    if (fontColor.getText().length() > 0) url += "&fontColor=" + Uri.encode(fontColor.getText().toString());
    if (fontSize.getText().length() > 0) url += "&fontSize=" + fontSize.getText().toString();
    if (buttonColor.getText().length() > 0) url += "&buttonColor=" + Uri.encode(buttonColor.getText().toString());

    // Whichever activity handles this scheme receives the URI; if none is found, startActivity
    // throws ActivityNotFoundException.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(intent);
  }
}
