package myobfuscated;

import androidx.annotation.BaseActivity;

// Posted to a screen's AdMob banner container: loads the banner once the container is laid out
public class AdmobBannerRunnable implements Runnable {
    public BaseActivity activity;

    public AdmobBannerRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadAdmobBanner(AppDatabase.getInstance(activity).getAdmobBannerId());
    }
}
