/*
 * Shows the application's version on an About screen in the drawer layout. onCreate stores the
 * application context, inflates the layout and toolbar, fills in the version label, and then makes
 * the toolbar's navigation button close the screen.
 */
package com.cyremex.tv.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyremex.tv.R;
import com.cyremex.tv.helper.AppUtils;

/**
 * Class {@link AboutActivity} for display useful information about application to user
 */
public class AboutActivity extends BaseDrawerActivity {

    private Context appContext;
    private TextView versionView;

    private void initContext() {
        appContext = getApplicationContext();
    }

    private void initViews() {
        setContentView(R.layout.activity_about);
        versionView = (TextView) findViewById(R.id.tvAppVersion);
        initToolbar();
        setToolbarTitle("About");
        configureActionBar();
    }

    private void showVersion() {
        String appVersion = AppUtils.getInstance().getAppVersion(appContext);
        // An empty version string hides the label completely, so the bare version prefix never
        // appears alone.
        if (appVersion.isEmpty()) {
            versionView.setVisibility(View.GONE);
        } else {
            // The prefix string resource and the version are joined directly, with no separator
            // added here.
            versionView.setText(getString(R.string.version) + appVersion);
        }
    }

    private void setupListeners() {
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before showVersion, which passes appContext to AppUtils.
        initContext();
        initViews();
        showVersion();
        setupListeners();
    }
}
