/*
 * Shows the six stored top scores and three buttons. Help opens a dialog. Retry starts the game
 * again at the level it was given, and Levels opens the level list. Before moving on, a Retry or
 * Levels click may show an interstitial ad, and the real navigation then runs in DoOnClick once
 * the ad closes. The click count goes in and out through the "clickCount" extra, so it carries
 * over between screens.
 */
package com.gmail.thephobosproject.diecix10;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Random;

public class TopScoresActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The Retry or Levels button clicked last; DoOnClick reads it, including when called later
     * from the ad-close listener.
     */
    private View m_CurrClickedView;
    /**
     * Navigation clicks since the last interstitial was shown; it is reset to 0 when one is shown.
     */
    private int m_ClickCount;
    /**
     * Level to retry, or -1 when no "level" extra arrived, which disables Retry below.
     */
    private int m_Level;
    private PublisherInterstitialAd m_PublisherInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setContentView(R.layout.activity_top_scores);
        m_ClickCount = 0;
        m_Level = -1;

        Bundle extras = getIntent().getExtras();

        if (extras != null)
        {
            if (extras.containsKey("level"))
                m_Level = extras.getInt("level");

            if (extras.containsKey("clickCount"))
                m_ClickCount = extras.getInt("clickCount");
        }

        Utility.SetAdView(findViewById(R.id.adView));
        m_PublisherInterstitialAd = new PublisherInterstitialAd(this);
        m_PublisherInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        m_PublisherInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                // A new ad is requested for the next time, then the navigation put off by show()
                // runs.
                super.onAdClosed();
                Utility.LoadInterstitialAd(m_PublisherInterstitialAd);
                DoOnClick();
            }
        });

        Utility.LoadInterstitialAd(m_PublisherInterstitialAd);

        findViewById(R.id.btnRetry).setOnClickListener(this);
        findViewById(R.id.btnLevels).setOnClickListener(this);
        findViewById(R.id.btnHelp).setOnClickListener(this);

        if (m_Level == -1)
            findViewById(R.id.btnRetry).setEnabled(false);

        // LoadTopScores always returns six entries, one for each TextView, with "0" for missing
        // ones; only the text before the first ';' is shown, so "120;x" displays "120".
        String[] topScores = Utility.LoadTopScores(this);
        int[] ids = {R.id.txtScore1, R.id.txtScore2, R.id.txtScore3, R.id.txtScore4, R.id.txtScore5, R.id.txtScore6};

        for (int i = 0; i < ids.length; i++)
        {
            TextView txtScore = findViewById(ids[i]);
            txtScore.setText(topScores[i].split(";")[0]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_scores, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings)
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        // Help neither counts toward ads nor navigates.
        if (v.getId() == R.id.btnHelp)
            Utility.ShowModal(this, getResources().getString(R.string.help_message));
        else
        {
            m_ClickCount++;
            m_CurrClickedView = v;
            boolean showAd = false;

            // From the second click on, an interstitial is shown at random
            if (m_ClickCount > 1)
                showAd = new Random().nextBoolean();

            // If no ad has loaded yet, navigation goes ahead at once and the count keeps growing,
            // so the next click gets another chance.
            if (showAd)
            {
                if (m_PublisherInterstitialAd.isLoaded())
                {
                    // Reset before show() so DoOnClick, run when the ad closes, passes 0 to the
                    // next screen.
                    m_ClickCount = 0;
                    m_PublisherInterstitialAd.show();
                }
                else
                    DoOnClick();
            }
            else
                DoOnClick();
        }
    }

    private void DoOnClick()
    {
        // Stays null until a Retry or Levels click, so an early ad-close callback does nothing.
        if (m_CurrClickedView != null)
        {
            Bundle bundle = new Bundle();
            // For example, a third click without an ad passes 3, while a click that showed an ad
            // passes 0.
            bundle.putInt("clickCount", m_ClickCount);

            if (m_CurrClickedView.getId() == R.id.btnRetry)
            {
                bundle.putInt("level", m_Level);
                Intent intent = new Intent(this, GameActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes this screen, so Back from the next one does not return here.
                finish();
            }
            else if (m_CurrClickedView.getId() == R.id.btnLevels)
            {
                Intent intent = new Intent(this, LevelsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }
    }
}
