/*
 * Entry activity opened with a data URI. It registers for EventBus events, waits for the
 * permission result, then reads the required and optional query parameters, configures the
 * injected delegate and a VideoStarter, and starts playback once a version check succeeds. Control
 * runs from onCreate through the PermissionManager callback to init, which calls
 * getQueryRequiredData, then getQueryOptionalData, then the version check. The starter field links
 * the steps: it stays null when any required value fails, and that stops init before optional
 * parsing. Clearing the intent data on success makes the next onResume close the task, so coming
 * back to this screen ends the app.
 */
package kr.co.braterex.gen5mediaplayer;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.crashlytics.android.Crashlytics;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

import kr.co.braterex.gen5mediaplayer.error.MediaPlayerRequiredQueryException;
import kr.co.braterex.gen5mediaplayer.genplayer.GenPlayerStarterDelegate;
import kr.co.braterex.gen5mediaplayer.permission.PermissionManager;
import kr.co.braterex.genplayer.common.AdditionalInfoManager;
import kr.co.braterex.genplayer.event.GenPlayerState;
import kr.co.braterex.genplayer.play.PlayerHomeMode;
import kr.co.braterex.genplayer.play.VideoStarter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wings.update.WingsAppUpdater;

public class MiddleActivity extends DaggerAppCompatActivity implements PermissionManager.PermissionGrantedCallback {

  /**
   * Filled during super.onCreate by the Dagger base class. It receives vendor data and font
   * settings here before it is passed to the VideoStarter.
   */
  @Inject
  GenPlayerStarterDelegate delegate;
  /**
   * Assigned only after every required parameter passes, so null afterwards means the
   * required-data step has already closed the task.
   */
  VideoStarter starter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_middle);
    // Registered before the missing-data early return so that the unregister in onDestroy has a
    // matching registration.
    EventBus.getDefault().register(this);

    // A start without a data URI, such as a plain launcher start, has nothing to play.
    if (getIntent().getData() == null) {
      Toast.makeText(this, "다른 어플리케이션 또는 웹 페이지를 통해서만 사용하실 수 있습니다.", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    // Playback setup waits for the permission result: a grant runs init, and a denial closes the
    // task.
    PermissionManager.init(this);
    PermissionManager.checkGrantedWithCallback(this);
  }

  /**
   * Checks the required parameters in order and stops at the first failure with a toast, a
   * Crashlytics log and finishAffinity. Only when all of them pass does it give vendor data to the
   * delegate and build the starter. At least one of masterNick and roomNumber must be non-empty. A
   * missing title closes the task with a toast only.
   */
  private void getQueryRequiredData(@NonNull Uri param) {
    // companyCode
    String companyCode = param.getQueryParameter(getString(R.string.param_required_company_code));
    if (TextUtils.isEmpty(companyCode)) {
      Toast.makeText(this, "companyCode가 없습니다.", Toast.LENGTH_SHORT).show();
      Crashlytics.log(param.getQuery());
      Crashlytics.logException(new MediaPlayerRequiredQueryException("companyCode is Empty"));
      finishAffinity();
      return;
    }

    // vendorNumber
    String strVendorNumber = param.getQueryParameter(getString(R.string.param_required_vendor_number));
    int vendorNumber = 0;
    if (TextUtils.isEmpty(strVendorNumber)) {
      Toast.makeText(this, "vendorNumber가 없습니다.", Toast.LENGTH_SHORT).show();
      Crashlytics.log(param.getQuery());
      Crashlytics.logException(new MediaPlayerRequiredQueryException("vendorNumber is Empty"));
      finishAffinity();
      return;
    } else {
      // Parsed as decimal: "261" gives 261, while "26a", or a value beyond int range, throws
      // NumberFormatException and closes the task. That path logs the raw parameter instead of the
      // whole query.
      try {
        vendorNumber = Integer.parseInt(strVendorNumber);
      } catch (NumberFormatException e) {
        Toast.makeText(this, "vendorNumber는 숫자여야 합니다 : " + strVendorNumber, Toast.LENGTH_SHORT).show();
        Crashlytics.log(param.getQueryParameter(getString(R.string.param_required_vendor_number)));
        Crashlytics.logException(e);
        finishAffinity();
        return;
      }
    }

    // siteID
    String siteID = param.getQueryParameter(getString(R.string.param_required_site_id));
    if (TextUtils.isEmpty(siteID)) {
      Toast.makeText(this, "siteID가 없습니다.", Toast.LENGTH_SHORT).show();
      Crashlytics.log(param.getQuery());
      Crashlytics.logException(new MediaPlayerRequiredQueryException("siteID is Empty"));
      finishAffinity();
      return;
    }

    // masterNick
    String masterNick = param.getQueryParameter(getString(R.string.param_required_master_nick));
    // roomNumber
    String roomNumber = param.getQueryParameter(getString(R.string.param_required_room_number));
    if (TextUtils.isEmpty(masterNick) && TextUtils.isEmpty(roomNumber)) {
      Toast.makeText(this, "masterNick과 roomNumber가 없습니다.", Toast.LENGTH_SHORT).show();
      Crashlytics.log(param.getQuery());
      Crashlytics.logException(new MediaPlayerRequiredQueryException("masterNick or roomNumber is Empty"));
      finishAffinity();
      return;
    }

    // userNick
    String userNick = param.getQueryParameter(getString(R.string.param_required_user_nick));
    if (TextUtils.isEmpty(userNick)) {
      Toast.makeText(this, "userNick이 없습니다.", Toast.LENGTH_SHORT).show();
      Crashlytics.log(param.getQuery());
      Crashlytics.logException(new MediaPlayerRequiredQueryException("userNick is Empty"));
      finishAffinity();
      return;
    }

    // title
    String title = param.getQueryParameter(getString(R.string.param_required_title));
    if (TextUtils.isEmpty(title)) {
      Toast.makeText(this, "title이 없습니다.", Toast.LENGTH_SHORT).show();
      finishAffinity();
      return;
    }

    // Set to Delegate
    delegate.setVendorData(companyCode, vendorNumber, siteID);

    // The delegate is configured with vendor data before it is passed in here.
    starter = new VideoStarter(this, delegate);

    // An absent or empty masterNick selects the room-number path. If both values are present,
    // masterNick is used and roomNumber is ignored.
    if (TextUtils.isEmpty(masterNick)) {
      starter
          .setLivePlayer(title, userNick)
          .setRoomNumber(roomNumber);
    } else {
      starter
          .setLivePlayer(title, userNick)
          .setMasterNick(masterNick);
    }
  }

  /**
   * Reads the optional parameters and falls back to defaults when one is absent or empty:
   * userLevel 0 and all three layout flags true. A parse failure only shows a toast; it never
   * closes the activity.
   */
  private void getQueryOptionalData(@NonNull Uri param) {

    // userLevel
    String strUserLevel = param.getQueryParameter(getString(R.string.param_optional_user_level));

    // narrowLayout
    String strNarrowLayout = param.getQueryParameter(getString(R.string.param_optional_narrow_layout));

    // portrait param of URI
    String strInitialPortrait = param.getQueryParameter(getString(R.string.param_optional_portrait));

    // hide screen rotate button param of URI
    String strHideOrientationButton = param.getQueryParameter(getString(R.string.param_optional_hide_oprientation));

    // font color param
    String strFontColor = param.getQueryParameter(getString(R.string.param_optional_font_color));
    // font size param
    String strFontSize = param.getQueryParameter(getString(R.string.param_optional_font_size));
    // button color param
    String strButtonColor = param.getQueryParameter(getString(R.string.param_optional_button_color));

    // refine param type and set default value
    int userLevel = 0;
    if (!TextUtils.isEmpty(strUserLevel)) {
      try {
        // A non-numeric value shows a toast and leaves userLevel at 0, which is still stored
        // below.
        userLevel = Integer.parseInt(strUserLevel);
      } catch (Exception e) {
        Toast.makeText(this, "userLevel은 숫자여야 합니다 : " + strUserLevel, Toast.LENGTH_SHORT).show();
      }
    }

    boolean useNarrowLayout = true;
    if (!TextUtils.isEmpty(strNarrowLayout)) {
      // Only the exact lowercase "true" enables the option. "TRUE", "1" or "yes" disable it,
      // whereas an absent value keeps the default of true.
      useNarrowLayout = strNarrowLayout.equals("true");
    }

    boolean isInitialPortrait = true;
    if (!TextUtils.isEmpty(strInitialPortrait)) {
      isInitialPortrait = strInitialPortrait.equals("true");
    }

    boolean hideHScreenRotateButton = true;
    if (!TextUtils.isEmpty(strHideOrientationButton)) {
      hideHScreenRotateButton = strHideOrientationButton.equals("true");
    }

    if(!TextUtils.isEmpty(strFontColor)) {
      try {
        // Read as hexadecimal with no prefix: "FF0000" gives 16711680. "#FF0000" fails, and so
        // does an eight-digit value above 7FFFFFFF, because it overflows int. On failure the
        // delegate's font color is not set here.
        int fontColor = Integer.parseInt(strFontColor, 16);
        delegate.setFontColor(fontColor);
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(this, "fontColor는 숫자여야 합니다", Toast.LENGTH_SHORT).show();
      }
    }

    if(!TextUtils.isEmpty(strFontSize)) {
      try {
        int fontSize = Integer.parseInt(strFontSize);
        delegate.setFontSize(fontSize);
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(this, "fontSize는 숫자여야 합니다", Toast.LENGTH_SHORT).show();
      }
    }

    if(!TextUtils.isEmpty(strButtonColor)) {
      try {
        // only validated, the value is not applied
        Integer.parseInt(strButtonColor, 16);
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(this, "buttonColor는 숫자여야 합니다", Toast.LENGTH_SHORT).show();
      }
    }

    // setting args to AdditionalInfoManager
    AdditionalInfoManager.setUserLevel(this, userLevel);
    AdditionalInfoManager.setUseNarrowLayout(this, useNarrowLayout);
    AdditionalInfoManager.setInitialPortrait(this, isInitialPortrait);
    AdditionalInfoManager.setHideOrientationButton(this, hideHScreenRotateButton);
  }

  /**
   * Runs after permission is granted. It returns early when the required step failed, so optional
   * parsing and the version check happen only once a starter exists.
   */
  private void init() {
    Uri intentUri = getIntent().getData();
    if (intentUri == null) {
      return;
    }

    getQueryRequiredData(intentUri);
    // A missing required value has already closed the task and left starter unset.
    if (starter == null) {
      return;
    }
    getQueryOptionalData(intentUri);

    // Playback starts only in the success callback. The intent data is cleared there, so a later
    // onResume sees no data and closes the task.
    WingsAppUpdater.INSTANCE.checkVersion(this, () -> {
      getIntent().setData(null);
      starter.setPlayerHomeMode(PlayerHomeMode.RADIO);
      starter.play();
      return null;
    }, (errorEnum, response) -> {
      // An activity that is already finishing gets no dialog; otherwise the dialog's OK button
      // finishes it.
      if (isFinishing()) {
        return null;
      }

      new AlertDialog.Builder(this)
          .setTitle("오류")
          .setMessage("버전 체크에 실패하였습니다.[E401]")
          .setPositiveButton("확인", (dialog, which) -> finish())
          .show();
      return null;
    });
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The data is cleared once playback starts, so returning to this activity closes the whole
    // task instead of showing this screen.
    if (getIntent().getData() == null) {
      finishAffinity();
    }
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Empty body: back presses are ignored, so this screen closes only through the finish calls
   * elsewhere.
   */
  @Override
  public void onBackPressed() {

  }

  @Override
  public void onPermissionGranted() {
    init();
  }

  @Override
  public void onPermissionDenied() {
    finishAffinity();
  }

  /**
   * Receives player state on the main thread; REQUIRE_LOGIN is matched but takes no action.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(GenPlayerState state) {
    switch (state) {
      case REQUIRE_LOGIN:
        break;
    }
  }

  /**
   * Every String posted to the default EventBus arrives here; only one equal to APP_FINISH closes
   * the task.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(String event) {
    if (TextUtils.equals(APP_FINISH, event)) {
      finishAffinity();
    }
  }

  public static final String APP_FINISH = "appFinish";
}
