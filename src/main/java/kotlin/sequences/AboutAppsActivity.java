/*
 * Builds an about screen whose rows open outside targets (a social page, an email chooser, a
 * policy page, the store listing and a publisher's app list) and whose other rows show the app
 * name, version, developer and content text. onCreate opens the AppDatabase instance first,
 * because the developer row and several click handlers read publisher data from it, and each of
 * those reads is guarded by appSettings.isDatabaseDownloaded(). Every title and description is
 * styled through AdUtils.styleText and sized from appSettings.getTextSize(), with descriptions two
 * points smaller. The root background and the dividers take color resource ids that are stored as
 * numeric strings. Up navigation and back both end in backPressHandler.
 */
package kotlin.sequences;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import da.english.grammar.R;
import myobfuscated.AppDatabase;
import myobfuscated.AdUtils;

public class AboutAppsActivity extends BaseActivity {
    /**
     * Serves as both the mailto recipient in the email row's handler and the text shown in
     * emailDescription, so changing it changes both.
     */
    public String emailAddress = "developer@app.example";
    /**
     * Opened once in onCreate and read later from click handlers; its getters are only consulted
     * when isDatabaseDownloaded() is true.
     */
    public AppDatabase appInfo;
    public LinearLayout aboutAppLayout, fbLayout, emailLayout, termLayout, rateLayout, moreLayout;
    public TextView appNameTitle, appNameDescription;
    public TextView buildVersionTitle, buildVersionDescription;
    public TextView developerTitle, developerDescription;
    public TextView fbTitle, fbDescription;
    public TextView emailTitle, emailDescription;
    public TextView termTitle, termDescription;
    public TextView rateTitle, rateDescription;
    public TextView moreTitle, moreDescription;
    public TextView contentTitle, contentDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_apps);
        // open() runs before any listener can fire or any getter is called, so the handlers below
        // can read publisher data directly.
        appInfo = AppDatabase.getInstance(this);
        appInfo.open();
        aboutAppLayout = findViewById(R.id.About_App);
        // The setting holds a color resource id as a string; parseInt turns it into the int that
        // getColor resolves, and a non-numeric value throws NumberFormatException here and stops
        // onCreate.
        aboutAppLayout.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getBackgroundColor())));

        fbLayout = findViewById(R.id.FB_Layout);
        fbLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String FACEBOOK_URL;
                if (appSettings.isDatabaseDownloaded()) {
                    FACEBOOK_URL = new StringBuilder("fb://").append(appInfo.getFacebookPageId()).toString();
                } else {
                    FACEBOOK_URL = "fb://page/000000000000000";
                }

                // If no installed app handles the fb: scheme, startActivity throws, and the catch
                // turns that into a short toast shown with appSettings as its Context.
                try {
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    Toast.makeText(appSettings, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        emailLayout = findViewById(R.id.Email_Layout);
        emailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and
                // createChooser always shows a picker; subject and body start empty.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "Send email..."));
            }
        });

        termLayout = findViewById(R.id.Term_Layout);
        termLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/privacy_policy.html")));
            }
        });
        rateLayout = findViewById(R.id.Rate_Layout);
        rateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listing URL is built from getPackageName(), so it points at the package id
                // of the running build.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString())));
            }
        });

        moreLayout = findViewById(R.id.More_Layout);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a downloaded database there is no publisher name or ads status to use,
                // so the user only gets the DatabaseDownload toast.
                if (appSettings.isDatabaseDownloaded()) {
                    // "0" shows the in-app list instead of the store search
                    if (!appInfo.getOwnAdsStatus().equals("0")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + appInfo.getPublisherName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("http://play.google.com/store/search?q=").append(appInfo.getPublisherName()).toString())));
                        }
                    } else {
                        // Explicit intent, so this branch stays inside the app.
                        startActivity(new Intent(AboutAppsActivity.this, MoreApplicationActivity.class));
                    }
                } else {
                    Toast.makeText(appSettings, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
                }
            }
        });


        appNameTitle = findViewById(R.id.AppName_Title);
        AdUtils.styleText(appSettings, getResources(), appNameTitle);
        appNameTitle.setTextSize(appSettings.getTextSize());

        appNameDescription = findViewById(R.id.AppName_Description);
        AdUtils.styleText(appSettings, getResources(), appNameDescription);
        // Descriptions run two points below titles, for example a setting of 18 gives titles 18
        // and descriptions 16.
        appNameDescription.setTextSize(appSettings.getTextSize() - 2);
        View divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));

        buildVersionTitle = findViewById(R.id.BuildVersion_Title);
        AdUtils.styleText(appSettings, getResources(), buildVersionTitle);
        buildVersionTitle.setTextSize(appSettings.getTextSize());

        buildVersionDescription = findViewById(R.id.BuildVersion_Description);
        // Reads versionName and versionCode from this app's own package; the catch only prints the
        // stack trace.
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        int verCode = info.versionCode;
        // For example versionName "1.2" and versionCode 12 display as "Version : 1.2, Version Code
        // : 12".
        buildVersionDescription.setText("Version : " + version + ", Version Code : " + verCode);
        AdUtils.styleText(appSettings, getResources(), buildVersionDescription);
        buildVersionDescription.setTextSize(appSettings.getTextSize() - 2);
        View divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));

        developerTitle = findViewById(R.id.Developer_Title);
        AdUtils.styleText(appSettings, getResources(), developerTitle);
        developerTitle.setTextSize(appSettings.getTextSize());

        developerDescription = findViewById(R.id.Developer_Description);
        AdUtils.styleText(appSettings, getResources(), developerDescription);
        // Shows the publisher name from the database once it is downloaded, otherwise a fixed
        // fallback name.
        if (appSettings.isDatabaseDownloaded()) {
            developerDescription.setText(appInfo.getPublisherName());
        } else {
            developerDescription.setText("Sample Studio");
        }
        developerDescription.setTextSize(appSettings.getTextSize() - 2);
        View divider8 = findViewById(R.id.divider8);
        divider8.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));

        fbTitle = findViewById(R.id.FB_Title);
        AdUtils.styleText(appSettings, getResources(), fbTitle);
        fbTitle.setTextSize(appSettings.getTextSize());

        fbDescription = findViewById(R.id.FB_Description);
        AdUtils.styleText(appSettings, getResources(), fbDescription);
        fbDescription.setTextSize(appSettings.getTextSize() - 2);
        View divider9 = findViewById(R.id.divider9);
        divider9.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));

        emailTitle = findViewById(R.id.Email_Title);
        AdUtils.styleText(appSettings, getResources(), emailTitle);
        emailTitle.setTextSize(appSettings.getTextSize());

        emailDescription = findViewById(R.id.Email_Description);
        AdUtils.styleText(appSettings, getResources(), emailDescription);
        // Filled from the same field the email handler sends to, so the shown address and the
        // recipient cannot differ.
        emailDescription.setText(emailAddress);
        emailDescription.setTextSize(appSettings.getTextSize() - 2);
        View divider3 = findViewById(R.id.divider3);
        divider3.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));

        termTitle = findViewById(R.id.Term_Title);
        AdUtils.styleText(appSettings, getResources(), termTitle);
        termTitle.setTextSize(appSettings.getTextSize());

        termDescription = findViewById(R.id.Term_Description);
        AdUtils.styleText(appSettings, getResources(), termDescription);
        termDescription.setTextSize(appSettings.getTextSize() - 2);
        View divider4 = findViewById(R.id.divider4);
        divider4.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));

        rateTitle = findViewById(R.id.Rate_Title);
        AdUtils.styleText(appSettings, getResources(), rateTitle);
        rateTitle.setTextSize(appSettings.getTextSize());

        rateDescription = findViewById(R.id.Rate_Description);
        AdUtils.styleText(appSettings, getResources(), rateDescription);
        rateDescription.setTextSize(appSettings.getTextSize() - 2);
        View divider5 = findViewById(R.id.divider5);
        divider5.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));

        moreTitle = findViewById(R.id.More_Title);
        AdUtils.styleText(appSettings, getResources(), moreTitle);
        moreTitle.setTextSize(appSettings.getTextSize());

        moreDescription = findViewById(R.id.More_Description);
        AdUtils.styleText(appSettings, getResources(), moreDescription);
        moreDescription.setTextSize(appSettings.getTextSize() - 2);
        View divider6 = findViewById(R.id.divider6);
        divider6.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));

        contentTitle = findViewById(R.id.Content_Title);
        AdUtils.styleText(appSettings, getResources(), contentTitle);
        contentTitle.setTextSize(appSettings.getTextSize());

        contentDescription = findViewById(R.id.Content_Description);
        // Unlike the other descriptions, this text is set in code from a string resource rather
        // than left to the layout.
        contentDescription.setText(getString(R.string.Content));
        AdUtils.styleText(appSettings, getResources(), contentDescription);
        contentDescription.setTextSize(appSettings.getTextSize() - 2);
        View divider7 = findViewById(R.id.divider7);
        divider7.setBackgroundColor(getResources().getColor(Integer.parseInt(appSettings.getDividerColor())));


        // The toolbar must be installed with setSupportActionBar before getSupportActionBar can
        // return it, which is why the title is set first and the null check follows.
        Toolbar tool = findViewById(R.id.toolbar);
        tool.setTitle(getString(R.string.about_app));
        setSupportActionBar(tool);

        if (getSupportActionBar() != null) {
            // Enabling home-as-up shows the arrow whose tap reaches onSupportNavigateUp.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar arrow through the same back handling as the system back button;
        // returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so closing this screen is left entirely to backPressHandler.
        backPressHandler.handleBackPress();
    }
}
