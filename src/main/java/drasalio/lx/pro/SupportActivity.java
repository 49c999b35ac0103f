/*
 * Loads the URL saved under the SupportUrl preference into a WebView with JavaScript enabled,
 * beneath the same toolbar setup the other screens use; both Back and the up arrow simply finish
 * the activity.
 */
package drasalio.lx.pro;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import drasalio.lx.pro.Utils.Utils;

/*
 * Shows the support page from the stored support URL in a WebView.
 */

public class SupportActivity extends AppCompatActivity {
    private TextView tvemail, tvphno, tvofcno;
    private WebView wbterms;
    Toolbar toolbar;

    Utils utils;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support);

        utils = new Utils(this);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initilizeToolbar();

        wbterms = (WebView) findViewById(R.id.wvaboutuse);
        // Whatever string is stored under this key is loaded as it is; no check or fallback is
        // applied.
        String url = utils.getPreference("SupportUrl");
        // JavaScript is switched on before loadUrl so that the page's scripts run on the first
        // load.
        wbterms.getSettings().setJavaScriptEnabled(true);
        wbterms.loadUrl(url);

    }


    private void initilizeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(getResources().getColor(R.color.blue_gray));
        toolbar.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.mipmap.back_icon);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:

                finish(); // close this activity and return to preview activity (if there is any)

                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
