/*
 * Displays the license text of one library that arrives as a LicenseLibrary extra. showLicenseText
 * builds an HTML string from the library's description and the lines of its asset file. It renders
 * that string into the license TextView with tappable links, then keeps the view hidden until a
 * typeface is settled. A typeface already cached in ThemeManager is used at once. Otherwise a
 * downloadable monospace font is requested on a background handler when the Google Play services
 * package is new enough. Each branch ends by making the text visible.
 */
package com.welnetro.ahisab.opensourcelicenses;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import com.welnetro.ahisab.base.BaseActivity;
import com.welnetro.ahisab.theme.ThemeManager;
import com.reworewo.prayertimes.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LicenseActivity extends BaseActivity {

    /**
     * Stays null until the first font request needs it.
     */
    private Handler fontHandler = null;

    /**
     * On first use this starts a HandlerThread named "fonts" and wraps its looper. Later calls
     * return the same Handler, which is passed to the font request instead of the main thread's.
     */
    private Handler getFontHandler() {
        if (fontHandler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            fontHandler = new Handler(handlerThread.getLooper());
        }
        return fontHandler;
    }

    @Override
    protected void showLicenseText() {
        // Without a "library" extra the method does nothing.
        LicenseLibrary licenseLibrary = getIntent().getParcelableExtra("library");
        if (licenseLibrary != null) {
            StringBuilder builder = new StringBuilder();
            // The leading break puts an empty line above the text.
            builder.append("<br/>");
            if (!TextUtils.isEmpty(licenseLibrary.description.get())) {
                builder.append(licenseLibrary.description.get());
                builder.append("<br/>");
                builder.append("<br/>");
            }
            // readLine drops line ends, so each asset line is followed by a break tag to keep the
            // file's line layout in the HTML.
            if (!TextUtils.isEmpty(licenseLibrary.assetPath.get())) {
                try {
                    InputStream inputStream = getAssets().open(licenseLibrary.assetPath.get());
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(inputStream));
                    String line = reader.readLine();
                    while (line != null) {
                        //replace the #c# placeholder with the copyright sign
                        line = line.replaceAll("#c#", "\u00A9");
                        builder.append(line);
                        builder.append("<br/>");
                        line = reader.readLine();
                    }
                    reader.close();
                    inputStream.close();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                builder.append("<br/>");
            }

            TextView licenseText = findViewById(R.id.tv_license);
            // From API 24 the fromHtml overload that takes a flag is used, and older versions use
            // the one-argument form. Both branches set LinkMovementMethod so links in the text
            // respond to taps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                licenseText.setMovementMethod(LinkMovementMethod.getInstance());
                licenseText.setText(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
            }else {
                licenseText.setMovementMethod(LinkMovementMethod.getInstance());
                licenseText.setText(Html.fromHtml(builder.toString()));
            }

            // Hidden until the typeface is decided, so the text does not first appear in the
            // default font and then change.
            licenseText.setVisibility(View.GONE);
            if (ThemeManager.getInstance().getCustomTypeface() != null) {
                licenseText.setVisibility(View.VISIBLE);
                licenseText.setTypeface(ThemeManager.getInstance().getCustomTypeface());
            }else {
                PackageManager pm = getPackageManager();
                int versionCode = 0;
                try {
                    PackageInfo pi;
                    // If the Google Play services package is not installed, versionCode stays 0
                    // and the font request below is skipped.
                    pi = pm.getPackageInfo("com.google.android.gms", 0);
                    versionCode = pi.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Below this version the text is shown at once in the default typeface.
                if (versionCode >= 11509000) {
                    // The request names the provider authority and package, the font query "Source
                    // Code Pro", and the certificate array used to verify the provider.
                    FontRequest fontRequest = new FontRequest(
                            "com.google.android.gms.fonts",
                            "com.google.android.gms",
                            "Source Code Pro",
                            R.array.com_google_android_gms_fonts_certs);
                    FontsContractCompat.requestFont(this, fontRequest, new FontsContractCompat.FontRequestCallback() {
                        @Override
                        public void onTypefaceRetrieved(Typeface typeface) {
                            // Caching the font in ThemeManager lets the next showLicenseText call
                            // take the first branch without a new request.
                            ThemeManager.getInstance().setCustomTypeface(typeface);
                            licenseText.setTypeface(typeface);
                            licenseText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onTypefaceRequestFailed(int i) {
                            licenseText.setVisibility(View.VISIBLE);
                        }
                    }, getFontHandler());
                } else {
                    licenseText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        new ThemeManager.ThemeBinder().bind(this);
        ThemeManager.getInstance().applyTheme(getWindow());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Without an action bar, the up arrow and title are skipped.
        if (getSupportActionBar() == null)
            return;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the "title" extra that OpenSourceLicensesActivity.openLicense sets.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_license;
    }
}
