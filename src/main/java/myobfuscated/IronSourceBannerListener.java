package myobfuscated;

import android.view.View;

import androidx.annotation.BaseActivity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import da.english.grammar.R;

// A screen's IronSource banner: a banner that fails to load leaves no empty space behind
public class IronSourceBannerListener implements BannerListener {
    public BaseActivity activity;

    public IronSourceBannerListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        activity.findViewById(R.id.ironsource_banner).setVisibility(View.GONE);
    }
}
