/*
 * Dialog-like screen that asks the user for permissions and reports the outcome to
 * PermissionManager. On API 23 and above, tapping grant first reports success at once if every
 * permission is already held, and otherwise starts the system request; the result handler then
 * looks only at required permissions. A denial shows a non-cancelable dialog whose buttons either
 * close the screen and report denial or rerun the grant flow. A required permission refused in the
 * system no-ask-again state sends the user to the settings page instead. Back presses and outside
 * touches are ignored, so the user must pick a button.
 */
package kr.co.braterex.gen5mediaplayer.permission;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import kr.co.braterex.gen5mediaplayer.R;

public class PermissionRequestActivity extends AppCompatActivity implements View.OnClickListener {

    private Button permissionDenyBtn, permissionGrantBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the ignored back key, this keeps the screen open until a button is chosen.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_permission_request);

        permissionDenyBtn = findViewById(R.id.btn_permission_deny);
        permissionGrantBtn = findViewById(R.id.btn_permission_grant);
        permissionDenyBtn.setOnClickListener(this);
        permissionGrantBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == permissionDenyBtn.getId()) {
            permissionDenied();
        }
        else if (view.getId() == permissionGrantBtn.getId()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = PermissionManager.getPermissions();

                // This may call permissionGranted, which finishes the activity; the isFinishing
                // check then skips a needless system request.
                checkPermissionsAlreadyGranted(permissions);
                if (!isFinishing()) requestPermissions(permissions, 0);
            } else {
                // Below M nothing needs to be asked at runtime, so success is reported directly.
                permissionGranted();
            }
        }
    }

    private void permissionGranted() {
        // Closes this screen, then stores the granted flag and notifies the callback through
        // PermissionManager.
        finish();
        PermissionManager.permissionGranted();
    }

    private void permissionDenied() {
        // The positive button simulates a grant tap, which reruns onClick's grant branch; the
        // negative button closes the screen and reports denial.
        new AlertDialog.Builder(PermissionRequestActivity.this)
                .setMessage("필수 권한을 승인하셔야 앱 이용이 가능합니다.")
                .setCancelable(false)
                .setNegativeButton("", (dialog, which) -> {
                    finish();
                    PermissionManager.permissionDenied();
                })
                .setPositiveButton("", (dialog, which) -> permissionGrantBtn.performClick()).show();
    }

    /**
     * 모든 권한이 이미 허용된 상태라면 permissionGranted() 호출
     *
     * @param permissions 요청할 권한 리스트
     */
    private void checkPermissionsAlreadyGranted(String[] permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // 체크되지 않은 권한이 아직남아 있다면 로직 계속 진행
                return;
            }
        }
        // 모든 권한 무사통과
        permissionGranted();
    }

    @Override
    public void onBackPressed() {
        // 뒤로가기 무시
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are walked in step with the permissions array; both follow the order of the
        // request.
        for (int index = 0; index < grantResults.length; index++) {

            String permission = permissions[index];
            int grantResult = grantResults[index];

            // 필수 권한만 처리
            if(PermissionManager.checkRequiredPermission(permission)) {

                // 사용자가 권한 허용 시스템창에서 다시보지않기를 선택한 경우 처리
                // checkSelfPermission() 로 해당 permission 을 체크했을때 거부 상태이면 아래 로직을 타게 함
                if (!shouldShowRequestPermissionRationale(permission)
                        && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {

                    // 팝업 창을 띄우고 설정 화면으로 보낸다.
                    new AlertDialog.Builder(PermissionRequestActivity.this)
                            .setMessage("필수 권한을 승인하셔야 앱 이용이 가능합니다.\n설정페이지에서 권한을 허가하실 수 있습니다.")
                            .setCancelable(false)
                            .setPositiveButton("", (dialog, which) -> {
                                // Tries this app's own details page first and falls back to the
                                // general apps list if no activity handles that intent.
                                try {
                                    //Open the specific App Info page:
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A package: URI built from this app's package name selects
                                    // its details page.
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                } catch ( ActivityNotFoundException e ) {
                                    //Open the generic Apps page:
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }).show();
                    // Stops after showing the settings dialog, so neither the denial dialog nor a
                    // grant report follows, and this screen stays open.
                    return;
                }

                // A required permission denied in the normal way opens the denial dialog and ends
                // the loop.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionDenied();
                    return;
                }
            }
        }

        // Reached when no required permission failed; optional results are ignored, and with the
        // current empty required list this line is always reached.
        permissionGranted();
    }

}
