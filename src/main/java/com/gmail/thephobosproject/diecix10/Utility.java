/*
 * Static helpers used by the activities: requesting banner and interstitial ads, reading raw level
 * resources line by line, showing a simple dialog, and playing a sound when the "sound_checkbox"
 * preference allows it. Two private files hold progress: "TopScores", one score per line, and
 * "MaxLevel", a single number. SaveTopScore reads through LoadTopScores before it overwrites the
 * file, and GetMaxLevel reads what SetMaxLevel writes. Read failures give back defaults instead of
 * throwing.
 */
package com.gmail.thephobosproject.diecix10;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Utility
{
    public static int MAX_LEVEL_ALLOWED = 10;

    public static void SetAdView(AdView adView)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static void LoadInterstitialAd(PublisherInterstitialAd publisherInterstitialAd)
    {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        publisherInterstitialAd.loadAd(adRequest);
    }

    public static String[] LoadTopScores(Activity activity)
    {
        // Filled with "0" so that a missing file, or one with fewer than six lines, still yields
        // six parseable entries.
        String[] result = new String[6];

        for (int i = 0; i < result.length; i++)
            result[i] = "0";

        // Any IOException, including FileNotFoundException when no score has been saved yet, is
        // ignored and leaves the defaults or the lines read so far.
        try
        {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(activity.openFileInput("TopScores")));
            int bufferIdx = 0;

            String receiveString;
            while ((receiveString = bufferedReader.readLine()) != null)
            {
                // Lines past the sixth are read but dropped.
                if (bufferIdx < result.length)
                    result[bufferIdx] = receiveString;

                bufferIdx++;
            }

            bufferedReader.close();
        }
        catch (IOException e)
        {
        }

        return result;
    }

    /** Adds score to the top scores and stores the six best, highest first. */
    public static void SaveTopScore(Activity activity, int score)
    {
        String[] topScores = LoadTopScores(activity);
        // One extra slot holds the new score; after the descending sort only the first six are
        // written, so the lowest drops out. For example, 50,40,30,20,10,0 plus 35 writes
        // 50,40,35,30,20,10.
        Integer[] scores = new Integer[topScores.length + 1];

        // Only the part before ';' is parsed, so any suffix is lost when the file is rewritten.
        for (int i = 0; i < topScores.length; i++)
            scores[i] = Integer.parseInt(topScores[i].split(";")[0]);

        scores[topScores.length] = score;
        // Collections.reverseOrder() needs objects, which is why the array is Integer[] and not
        // int[].
        Arrays.sort(scores, Collections.reverseOrder());

        try
        {
            // MODE_PRIVATE replaces the whole file.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(activity.openFileOutput("TopScores", Activity.MODE_PRIVATE)));

            for (int i = 0; i < topScores.length; i++)
                bufferedWriter.write(scores[i] + "\n");

            bufferedWriter.close();
        }
        catch (IOException e)
        {
            Log.e("##TRACE##", e.getMessage());
        }
    }

    /** On a read error the lines read so far are returned. */
    public static ArrayList<String> LoadLevel(Activity activity, int resId)
    {
        ArrayList<String> levelData = new ArrayList<String>();

        try
        {
            // Level files are raw resources bundled with the app, read one list entry per line.
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(activity.getResources().openRawResource(resId)));
            String receiveString;

            while ((receiveString = bufferReader.readLine()) != null)
                levelData.add(receiveString);

            bufferReader.close();
        }
        catch (IOException e)
        {
        }

        return levelData;
    }

    public static void ShowModal(Activity activity, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(message);
        // The dialog takes the calling activity's title; the OK button, with no listener, just
        // dismisses it, and setCancelable(true) lets Back dismiss it too.
        builder.setTitle(activity.getTitle());
        builder.setPositiveButton("OK", null);
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.show();

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
    }

    public static void PlaySound(Activity activity, int resId)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        // Sound is on when the preference has never been set.
        boolean playSounds = sp.getBoolean("sound_checkbox", true);

        if (playSounds)
        {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, resId);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // Each sound gets its own MediaPlayer, released here when playback ends.
                    mp.stop();
                    mp.release();
                }
            });
        }
    }

    public static int GetMaxLevel(Activity activity)
    {
        // Stays 0 when the file is missing, empty or not a number.
        int maxLevel = 0;

        try
        {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(activity.openFileInput("MaxLevel")));
            String buffer = bufferedReader.readLine();

            if (buffer != null)
            {
                Log.d("##TRACE##", "buffer:" + buffer);
                maxLevel = Integer.parseInt(buffer);
            }

            bufferedReader.close();
        }
        catch (IOException e)
        {
        }
        catch (Exception e)
        {
            // Parse failures such as NumberFormatException land here, are logged, and leave 0.
            Log.e("##TRACE##", e.getMessage());
        }

        return maxLevel;
    }

    public static void SetMaxLevel(Activity activity, int maxLevel)
    {
        try
        {
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(activity.openFileOutput("MaxLevel", Activity.MODE_PRIVATE)));
            // Written as decimal text with no newline; GetMaxLevel parses the first line.
            bufferedWriter.write(maxLevel + "");
            bufferedWriter.flush();
            bufferedWriter.close();
            Log.d("##TRACE##", "SetMaxLevel: " + maxLevel);
        }
        catch (IOException e)
        {
            Log.e("##TRACE##", e.getMessage());
        }
    }
}
