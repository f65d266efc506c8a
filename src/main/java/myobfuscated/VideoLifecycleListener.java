package myobfuscated;

import androidx.annotation.BaseActivity;

import com.google.android.gms.ads.VideoController;

// The video callbacks of the exit dialog's AdMob native ad; the dialog needs none of them
public class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
    public VideoLifecycleListener(BaseActivity activity) {
    }
}
