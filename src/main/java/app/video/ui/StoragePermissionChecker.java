/*
 * Checks write access to external storage and, if it is missing, asks the user for it; the answer
 * arrives later through the activity.
 */
package app.video.ui;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class StoragePermissionChecker {
    public final Context context;

    public StoragePermissionChecker(Context context) {
        this.context = context;
    }

    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Permission", "Permission is granted");
                return true;
            } else {

                Log.v("Contact Persion", "Permission is revoked");
                // The context is cast to AppCompatActivity here, so it must be one; request code
                // 102 marks the answer, and false is returned before the user responds.
                ActivityCompat.requestPermissions(
                        (AppCompatActivity) context,
                        new String[]{WRITE_EXTERNAL_STORAGE}, 102);
                return false;

            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }

    }

}
