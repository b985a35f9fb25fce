/*
 * Lists every level as a numbered button, enabling only levels up to the stored maximum. It starts
 * GameActivity for the tapped level and passes the click count on unchanged.
 */
package com.gmail.thephobosproject.diecix10;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Level list: one button a level, those above the highest unlocked level disabled.
 */
public class LevelsActivity extends AppCompatActivity implements View.OnClickListener
{
    private int m_ClickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);
        m_ClickCount = getIntent().getIntExtra("clickCount", 0);

        LinearLayout levels = findViewById(R.id.levels);
        int maxLevel = Utility.GetMaxLevel(this);

        for (int i = 0; i < Utility.MAX_LEVEL_ALLOWED; i++)
        {
            Button btnLevel = new Button(this);
            btnLevel.setText((i + 1) + "");
            // The tag carries the 0-based level that onClick sends as the level extra, while the
            // label shows it 1-based.
            btnLevel.setTag(i);
            // The check is inclusive: a stored maximum of 2 enables the first three buttons,
            // labelled 1 to 3.
            btnLevel.setEnabled(i <= maxLevel);
            btnLevel.setOnClickListener(this);
            levels.addView(btnLevel);
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("level", (int) v.getTag());
        intent.putExtra("clickCount", m_ClickCount);
        startActivity(intent);
        finish();
    }
}
